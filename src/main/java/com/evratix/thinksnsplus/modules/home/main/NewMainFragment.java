/*
 * Hosts the home feed: three DynamicFragment tabs ("new", "hot", "follow") share one child
 * container and are switched by a RadioGroup. A header shows the current user's name and avatar
 * and has buttons that open search and the post-type picker. initView has to run in order: inject,
 * style the status bar, build the tab list, load the user, then show tab 0. Each tab is added the
 * first time it is chosen and afterwards only hidden or shown, so it keeps its state. Back presses
 * go to whichever tab is current.
 */
package com.evratix.thinksnsplus.modules.home.main;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.common.utils.StatusBarUtils;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.source.local.UserInfoDataSource;
import com.evratix.thinksnsplus.data.source.repository.UserRepository;
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicContract;
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment;
import com.evratix.thinksnsplus.modules.dynamic.send.dynamic_type.SelectDynamicTypeActivity;
import com.evratix.thinksnsplus.modules.home.find.MyFindPersonalPageFragment;
import com.evratix.thinksnsplus.modules.search.container.SearchContainerActivity;
import com.evratix.thinksnsplus.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewMainFragment extends TSFragment implements DynamicFragment.OnCommentClickListener {
    @Inject
    UserInfoDataSource dataSource;
    @Inject
    protected
    UserRepository repository;
    @BindView(R.id.iv_find_search)
    ImageView iv_find_search;
    @BindView(R.id.iv_find_camera)
    ImageView iv_find_camera;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.iv_user_avatar)
    UserAvatarView ivUserAvatar;
    private UserInfoBean currentUser;
    private List<Fragment> fragments;
    private int currentTabIndex;
    private Fragment currentFragment;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Injection must come before loadUserInfo, which reads dataSource.
        AppApplication.AppComponentHolder.getAppComponent().inject(this);
        setupStatusBar();
        // The tab list has to exist before getCurrentFragment indexes it.
        initFragments();
        loadUserInfo();
        currentTabIndex = 0;
        Fragment to = getCurrentFragment();
        // currentFragment is still null here, so the first switch only adds tab 0 and has nothing
        // to hide.
        switchFragment(currentFragment, to);

        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // rb_rest maps to index 0 ("new"), rb_device to 1 ("hot") and rb_models to 2
                // ("follow"). Any other id keeps the old index, so switchFragment sees the same
                // fragment and does nothing.
                switch (id) {
                    case R.id.rb_rest://休闲
                        currentTabIndex = 0;
                        break;
                    case R.id.rb_device://设备
                        currentTabIndex = 1;
                        break;
                    case R.id.rb_models://车型
                        currentTabIndex = 2;
                        break;
                }
                Fragment to = getCurrentFragment();
                switchFragment(currentFragment, to);
            }
        });
    }

    @OnClick({R.id.iv_find_search, R.id.iv_find_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_find_search:
                startActivity(new Intent(mActivity, SearchContainerActivity.class));
                break;
            case R.id.iv_find_camera:
                startActivity(new Intent(mActivity, SelectDynamicTypeActivity.class));
                break;
        }
    }


    private void loadUserInfo() {
        // The default picture is set first and stays when no local user is found.
        ivUserAvatar.getIvAvatar().setImageResource(R.mipmap.pic_default_secret);
        // A null result leaves the default avatar and the name text unchanged, and the messageHead
        // preference is not written.
        currentUser = dataSource.getUserInfoById(AppApplication.getMyUserId());
        if (currentUser != null) {
            tvTopName.setText(getString(R.string.diagnose_check_hi, currentUser.getName()));
            ImageUtils.loadCircleUserHeadPic(currentUser, ivUserAvatar);
            // messageHead is written as an empty string when the user has no avatar, and otherwise
            // as the avatar URL.
            if (currentUser.getAvatar() == null) {
                SharePreferenceUtils.saveString(getContext(), "messageHead", "");
            } else {
                SharePreferenceUtils.saveString(getContext(), "messageHead", currentUser.getAvatar().getUrl());
            }
        }
        ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar does nothing when the user lookup failed.
                if (currentUser != null) {
                    MyFindPersonalPageFragment.startActivityWithInfo(mActivity, currentUser);
                }
            }
        });
    }

    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // Choosing the tab already shown, for example 1 then 1 again, commits no transaction.
        if (fromFragment != toFragment) {
            currentFragment = toFragment;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // A tab not yet added goes into fl_read_write; a tab already added is only shown. The
            // previous tab is hidden, never removed, so each tab keeps its views and list
            // position.
            if (!toFragment.isAdded()) { // 没有添加则添加
                if (fromFragment != null) {
                    transaction.hide(fromFragment);
                }
                if (toFragment != null) {
                    transaction.add(R.id.fl_read_write, toFragment).commit();
                }
            } else {
                if (fromFragment != null) {
                    transaction.hide(fromFragment);
                }
                if (toFragment != null) {
                    transaction.show(toFragment).commit();
                }
            }
        }
    }

    private void setupStatusBar() {
        StatusBarUtils.statusBarLightMode(mActivity);
        // The transparent bar and the fitsSystemWindows change need both the activity and the root
        // view; without them only light mode is applied.
        if (mActivity != null && mRootView != null) {
            StatusBarUtils.transparencyBar(mActivity);
            mRootView.setFitsSystemWindows(false);
        }
    }

    private Fragment getCurrentFragment() {
        // currentTabIndex is always 0, 1 or 2, matching the three entries built in initFragments.
        return fragments.get(currentTabIndex);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // Each tab passes this fragment as its comment-click listener.
        fragments.add(DynamicFragment.newInstance("new", this));
        fragments.add(DynamicFragment.newInstance("hot", this));
        fragments.add(DynamicFragment.newInstance("follow", this));
    }

    public boolean handleBackPressed() {
        // Returns the current tab's own answer to the back press; each entry must be a
        // DynamicContract.View for the cast to work.
        return ((DynamicContract.View) fragments.get(currentTabIndex)).backPressed();
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_new_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected boolean setUseStatusView() {
        return false;
    }

    @Override
    protected boolean setUseSatusbar() {
        return true;
    }

    @Override
    protected boolean setStatusbarGrey() {
        return false;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onButtonMenuShow(boolean isShown) {

    }
}
