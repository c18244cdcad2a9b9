/*
 * Fills NewMainFragment's data source and repository with new instances on each call, so no two
 * fragments share them.
 */
package com.evratix.thinksnsplus.modules.home.main;

import com.evratix.thinksnsplus.data.source.local.UserInfoDataSource;
import com.evratix.thinksnsplus.data.source.repository.UserRepository;

/**
 * Fills {@link NewMainFragment}'s injected fields.
 */
public final class NewMainFragment_MembersInjector {
    public static void injectMembers(NewMainFragment instance) {
        instance.dataSource = new UserInfoDataSource();
        instance.repository = new UserRepository();
    }
}
