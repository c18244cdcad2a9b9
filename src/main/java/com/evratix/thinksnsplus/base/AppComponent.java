/*
 * Hands screens their dependencies by hand. Each inject overload assigns new instances to a
 * fragment's fields or passes them to a generated members injector. Nothing is cached, so every
 * call, getLaunchRepository included, builds fresh objects. Fragments reach this component through
 * AppApplication's holder, which keeps a single instance.
 */
package com.evratix.thinksnsplus.base;

import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseCheckFragment;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseCheckFragment_MembersInjector;
import com.renvenix.data.source.repository.DataRepository;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseFragment;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragment;
import com.renvenix.diagnose.activity.shop.ResetMainSoftFragment;
import com.renvenix.diagnose.activity.shop.DeviceListFragment;
import com.renvenix.diagnose.activity.shop.DownloadSoftFragment;

import com.evratix.thinksnsplus.modules.home.find.MyFindPersonalPageFragment;
import com.evratix.thinksnsplus.modules.home.main.NewMainFragment;
import com.evratix.thinksnsplus.modules.home.main.NewMainFragment_MembersInjector;

import app.data.source.local.UserInfoBeanGreenDao;
import app.data.source.repository.UserInfoRepository;
import app.social.core.data.source.module.ReviewDaoModule;
import app.social.data.source.store.repository.AuthRepository;
import launch.data.repository.LaunchRepository;

/**
 * The application's component: fills the injected fields of the screens that ask it.
 */
public class AppComponent {
    /** The server's API, as the screens' own components take it. */
    public LaunchRepository getLaunchRepository() {
        return new LaunchRepository();
    }

    public void inject(DiagnoseFragment fragment) {
        // Three separate objects are made for each injection; none of them is shared with other
        // fragments or with earlier injections.
        fragment.userInfoDao = new UserInfoBeanGreenDao();
        fragment.userInfoRepository = new UserInfoRepository();
        fragment.loginManager = new AuthRepository();
    }

    public void inject(DiagnoseCheckFragment fragment) {
        // The data manager goes in through DiagnoseCheckFragment_MembersInjector instead of a
        // direct field write.
        DiagnoseCheckFragment_MembersInjector.injectDataManager(fragment, new DataRepository());
    }

    public void inject(ResetMainSoftFragment fragment) {
        // This fragment and the next two each take a LaunchRepository, but under a different field
        // name in each.
        fragment.repository = new LaunchRepository();
    }

    public void inject(DeviceListFragment fragment) {
        fragment.apiService = new LaunchRepository();
    }

    /** The upgrade list has no injected fields. */
    public void inject(DownloadSoftFragment fragment) {
    }

    public void inject(ShopMainFragment fragment) {
        fragment.dataManager = new LaunchRepository();
    }

    public void inject(NewMainFragment fragment) {
        // Only the fragment is passed in; what gets filled is decided inside
        // NewMainFragment_MembersInjector.
        NewMainFragment_MembersInjector.injectMembers(fragment);
    }

    public void inject(MyFindPersonalPageFragment fragment) {
        fragment.injectedDependency = new ReviewDaoModule();
    }
}
