package com.evratix.baseproject.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evratix.baseproject.widget.TabSelectView;
import com.us.bt200.R;

import java.util.List;

/**
 * A screen of pages under a row of tabs: {@link #initFragments()} gives the pages,
 * {@link #initTitles()} their tabs. The body layout holds a {@link TabSelectView} (tsv_toolbar)
 * and a ViewPager (vp_fragment).
 */
public abstract class TSViewPagerFragment<P> extends TSFragment<P> {
    protected TabSelectView mTsvToolbar;
    protected ViewPager mVpFragment;
    protected List<Fragment> mFragmentList;
    protected TSViewPagerAdapter tsViewPagerAdapter;

    @Override
    protected void initView(View rootView) {
        mTsvToolbar = rootView.findViewById(R.id.tsv_toolbar);
        mVpFragment = rootView.findViewById(R.id.vp_fragment);
        tsViewPagerAdapter = new TSViewPagerAdapter(getChildFragmentManager(), initFragments());
        mVpFragment.setOffscreenPageLimit(getOffsetPage());
        mVpFragment.setAdapter(tsViewPagerAdapter);
        mTsvToolbar.initTabView(mVpFragment, initTitles(), tabSpacing());
    }

    protected abstract List<Fragment> initFragments();

    protected abstract List<String> initTitles();

    /** The space between two tabs, in pixels. */
    protected int tabSpacing() {
        return 0;
    }

    /** How many pages on each side of the shown one stay alive. */
    protected int getOffsetPage() {
        return 1;
    }

    public void setTabListener(TabSelectView.TabClickListener listener) {
        mTsvToolbar.setTabClickListener(listener);
    }

    protected boolean isImmersion() {
        return false;
    }

    protected boolean getIsNeedChooseItemToBig() {
        return false;
    }

    protected boolean setStatusBarTextDarkMode() {
        return true;
    }

    protected boolean setStatusBarView() {
        return true;
    }
}
