/*
 * Opens the acceleration history list by hosting the fragment from
 * AccelerationListFragment.newInstance; componentInject is empty, so the activity itself requests
 * no injection.
 */
package com.evratix.thinksnsplus.modules.home.acceleration.list;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

import core.platform.app.modules.home.acceleration.list.AccelerationListFragment;

/**
 * 动力检测 历史记录
 */
public class AccelerationListActivity extends TSActivity {
    @Override
    public Fragment getFragment() {
        return AccelerationListFragment.newInstance();
    }

    @Override
    public void componentInject() {

    }
}
