package com.evratix.baseproject.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evratix.baseproject.widget.TabSelectView;
import com.us.bt200.R;

import java.util.List;

/**
 * A screen of pages under a row of tabs: {@link #initFragments()} gives the pages,
 * {@link #initTitles()} their tabs. The body layout holds a {@link TabSelectView} (tsv_toolbar)
 * and a ViewPager (vp_fragment); it may hold a top bar: a back button (iv_toolbar_left), a title
 * (tv_toolbar_center), a right button (iv_toolbar_right, {@link #setRightClick()}), and a
 * load-error text (tv_load_error).
 */
public abstract class TSViewPagerFragment<P> extends TSFragment<P> {
    protected TabSelectView mTsvToolbar;
    protected ViewPager mVpFragment;
    protected List<Fragment> mFragmentList;
    protected TSViewPagerAdapter tsViewPagerAdapter;
    /**
     * Hides TSFragment's mToolbarRight: here it is the iv_toolbar_right view, not
     * tv_toolbar_right.
     */
    protected View mToolbarRight;

    @Override
    protected void initView(View rootView) {
        mTsvToolbar = rootView.findViewById(R.id.tsv_toolbar);
        mVpFragment = rootView.findViewById(R.id.vp_fragment);
        // The child fragment manager makes the pages belong to this screen.
        tsViewPagerAdapter = new TSViewPagerAdapter(getChildFragmentManager(), initFragments());
        // ViewPager treats a limit below 1 as 1.
        mVpFragment.setOffscreenPageLimit(getOffsetPage());
        mVpFragment.setAdapter(tsViewPagerAdapter);
        mTsvToolbar.initTabView(mVpFragment, initTitles(), tabSpacing());
        mToolbarRight = rootView.findViewById(R.id.iv_toolbar_right);
        // The back button is wired only when there is a right button; such a layout must hold
        // iv_toolbar_left too.
        if (mToolbarRight != null) {
            mToolbarRight.setOnClickListener(v -> setRightClick());
            rootView.findViewById(R.id.iv_toolbar_left).setOnClickListener(v -> onBackPressed());
        }
    }

    /** The right top-bar button was tapped. */
    protected void setRightClick() {
    }

    /** The back top-bar button was tapped. */
    protected void onBackPressed() {
    }

    /** The right top-bar button's icon. */
    protected int setRightImg() {
        return 0;
    }

    protected boolean setUseCenterLoading() {
        return false;
    }

    protected boolean setUseNewStatusBar() {
        return false;
    }

    /**
     * iv_toolbar_right must be an ImageView in the layout.
     */
    public void setToolBarRightImage(int resId) {
        ((ImageView) mToolbarRight).setImageResource(resId);
    }

    public void setCenterText(String text) {
        ((TextView) mRootView.findViewById(R.id.tv_toolbar_center)).setText(text);
    }

    /** Shows the load-error text in place of the pages. */
    public void showLoadViewLoadErrorDisableClick() {
        // The layout must hold tv_load_error.
        mRootView.findViewById(R.id.tv_load_error).setVisibility(View.VISIBLE);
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
