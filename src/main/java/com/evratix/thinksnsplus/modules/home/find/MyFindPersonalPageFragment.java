/*
 * Shows one user's profile page: a header with avatar, name, intro, follower and following counts,
 * location, sex, birthday and tags, above a pager of three child fragments. initData picks the
 * source: a non-zero id argument loads the user through the presenter, otherwise a parcelable user
 * is drawn at once and then refreshed by id or name. The presenter's replies arrive through
 * setHeaderUserInfo, setFollowState, loadAllError and loadNobodyOrDeleted. The static
 * currentUserInfo is shared by every instance; the click handlers read it and onResume restores it
 * from the arguments. The two static launchers open MyFindPersonalPageActivity with one of the two
 * argument keys.
 */
package com.evratix.thinksnsplus.modules.home.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.google.android.material.appbar.AppBarLayout;
import com.evtavo.thinkim.core.im.bean.ThinkIMUser;
import com.evtavo.thinkim.ui.activity.ChatActivity;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSActivity;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.base.TSViewPagerFragment;
import com.evratix.baseproject.widget.TabSelectView;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.common.utils.ColorPhrase;
import com.evratix.common.utils.ConvertUtils;
import com.evratix.common.utils.ToastUtils;
import com.evratix.common.utils.UIUtils;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.modules.dynamic.ReportDialog;
import com.evratix.thinksnsplus.modules.edit_userinfo.UserInfoActivityNew;
import com.evratix.thinksnsplus.modules.edit_userinfo.UserInfoViewModel;
import com.evratix.thinksnsplus.modules.follow_fans.FollowFansListActivity;
import com.evratix.thinksnsplus.modules.shortvideo.helper.ZhiyiVideoView;
import com.evratix.thinksnsplus.utils.ImageUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.im.core.data.user.cache.UserLookup;
import app.social.core.data.source.module.ReviewDaoModule;
import app.social.core.ui.adapter.UserTagAdapter;
import app.social.core.ui.modules.personal.dynamic.PersonalDynamicFragment;
import app.social.core.ui.modules.personal.photos.PersonalPhotosFragment;
import app.social.core.ui.modules.personal.video.PersonalVideoFragment;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

/**
 * @Describe 个人详情
 */
public class MyFindPersonalPageFragment extends TSViewPagerFragment<MyFindPersonalPagerContract.Presenter> implements MyFindPersonalPagerContract.View {

    /**
     * Filled by the app component's inject call at the start of initView, before the base class
     * sets up the view.
     */
    @Inject
    public ReviewDaoModule injectedDependency;
    /**
     * This field and the bound views below are set by the binding class's constructor and cleared
     * to null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.ll_personal_appbar)
    public AppBarLayout mAppbar;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tsv_toolbar)
    public TabSelectView tsvToolbar;
    @BindView(R.id.iv_head_icon)
    public UserAvatarView ivHeadIcon;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_intro)
    public TextView tvUserIntro;
    @BindView(R.id.tv_user_fans)
    public TextView mTvUserFans;
    @BindView(R.id.tv_user_follow)
    public TextView mTvUserFollow;
    @BindView(R.id.tv_personal_address)
    public TextView tvPersonalAddress;
    @BindView(R.id.tv_personal_sex)
    public TextView tvPersonalSex;
    @BindView(R.id.tv_personal_birth)
    public TextView tvPersonalBirth;
    @BindView(R.id.fl_tags)
    public TagFlowLayout mFlTags;
    @BindView(R.id.ll_personal_header)
    public LinearLayout llPersonalHeader;
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;
    @BindView(R.id.ll_follow_container)
    public LinearLayout mLlFollowContainer;
    @BindView(R.id.ll_chat_container)
    public LinearLayout mLlChatContainer;
    @BindView(R.id.ll_bottom_chat_container)
    public LinearLayout mLlBottomChatContainer;

    /**
     * Holds a long user id; initData treats 0 as absent and then falls back to
     * PERSONAL_CENTER_DATA_KEY.
     */
    public static final String PERSONAL_CENTER_ID_KEY = "personal_center_id";
    /**
     * Holds a parcelable UserInfoBean; it is used only when no non-zero id was passed, and
     * onResume reads it again.
     */
    public static final String PERSONAL_CENTER_DATA_KEY = "personal_center_data";

    /**
     * Last seen keyboard state. It starts as true, so the first layout pass with the keyboard
     * hidden counts as a change and may show the bottom chat bar.
     */
    private boolean keyboardVisible = true;

    /**
     * Static, so it is shared by all instances of this fragment; the last writer among initData,
     * onResume, setHeaderUserInfo and setFollowState wins.
     */
    public static UserInfoBean currentUserInfo;

    /**
     * Kept by setUserInfo so the report dialog in setRightClick knows which user id to report.
     */
    private UserInfoBean profileInfo;
    /**
     * Chooses the right toolbar action: the edit screen when true, the report dialog when false;
     * setUserInfo sets it from the shown user's id.
     */
    private boolean isSelfProfile = true;
    public UserInfoViewModel userInfoViewModel = new UserInfoViewModel();

    /**
     * initData reads the arguments, so the bundle is expected to carry PERSONAL_CENTER_ID_KEY or
     * PERSONAL_CENTER_DATA_KEY.
     */
    public static MyFindPersonalPageFragment newInstance(Bundle bundle) {
        MyFindPersonalPageFragment fragment = new MyFindPersonalPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after the views are bound, which initView ensures. throttleFirst lets through only
     * the first click in each one-second window, so a quick double tap starts one activity or one
     * follow request.
     */
    private void bindClickEvents() {
        Observable<Unit> fansClicks = RxView.clicks(mTvUserFans);
        fansClicks.throttleFirst(1, TimeUnit.SECONDS).subscribe(this::openFansList);

        Observable<Unit> followingClicks = RxView.clicks(mTvUserFollow);
        followingClicks.throttleFirst(1, TimeUnit.SECONDS).subscribe(this::openFollowingList);

        Observable<Unit> followButtonClicks = RxView.clicks(mLlFollowContainer);
        followButtonClicks.throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onFollowClicked);

        Observable<Unit> chatClicks = RxView.clicks(mLlChatContainer);
        chatClicks.throttleFirst(1, TimeUnit.SECONDS).subscribe(this::openChat);

        // Every layout pass of the window's decor view is checked for a keyboard show or hide; see
        // onWindowLayoutChanged.
        RxView
                .globalLayouts(mActivity.getWindow().getDecorView())
                .subscribe(this::onWindowLayoutChanged);
    }

    /**
     * Opens the follow list with page_type 0 for the user held in the static currentUserInfo.
     */
    private void openFansList(Unit click) throws Throwable {
        Bundle bundle = new Bundle();
        bundle.putInt("page_type", 0);
        bundle.putLong("page_data", currentUserInfo.getUser_id());
        Intent intent = new Intent(mActivity, FollowFansListActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Same as openFansList but with page_type 1.
     */
    private void openFollowingList(Unit click) throws Throwable {
        Bundle bundle = new Bundle();
        bundle.putInt("page_type", 1);
        bundle.putLong("page_data", currentUserInfo.getUser_id());
        Intent intent = new Intent(mActivity, FollowFansListActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * The container stays disabled until updateFollowButton re-enables it when setFollowState
     * delivers the new state, so taps after the one-second throttle cannot send overlapping follow
     * requests.
     */
    private void onFollowClicked(Unit click) throws Throwable {
        mLlFollowContainer.setEnabled(false);
        mPresenter.handleFollow(currentUserInfo);
    }

    /**
     * The user's name and avatar URL (empty when there is no avatar) are registered in UserLookup
     * under the same decimal id string that is passed to ChatActivity.
     */
    private void openChat(Unit click) throws Throwable {
        if (currentUserInfo == null) {
            return;
        }
        String avatar = "";
        if (currentUserInfo.getAvatar() != null) {
            avatar = currentUserInfo.getAvatar().getUrl();
        }
        UserLookup.INSTANCE.updateUser("" + currentUserInfo.getUser_id(), currentUserInfo.getName(), avatar);
        ChatActivity.Companion.start(requireContext(), "" + currentUserInfo.getUser_id());
        userInfoViewModel.onChatOpened(currentUserInfo.getUser_id().intValue());
    }

    /**
     * Acts only when the keyboard state flips. It hides the bottom chat bar when the keyboard
     * appears. When the keyboard goes away it shows the bar again only on another user's profile,
     * and leaves it hidden if the auth bean or currentUserInfo is null.
     */
    private void onWindowLayoutChanged(Unit layout) throws Throwable {
        if (mActivity == null) {
            return;
        }
        boolean keyboardVisible = isKeyboardVisible(mActivity.getWindow().getDecorView());
        if (this.keyboardVisible == keyboardVisible) {
            return;
        }
        if (mLlBottomChatContainer.getVisibility() == View.VISIBLE &&
                keyboardVisible) {
            mLlBottomChatContainer.setVisibility(View.GONE);
        } else if (mLlBottomChatContainer.getVisibility() == View.GONE &&
                !keyboardVisible) {
            AuthBean self = AppApplication.getAuthBean();
            if (self != null && currentUserInfo != null) {
                if (self.getUser_id() == currentUserInfo.getUser_id()) {
                    mLlBottomChatContainer.setVisibility(View.GONE);
                } else {
                    mLlBottomChatContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        // Stored last, so the next layout pass compares against this state.
        this.keyboardVisible = keyboardVisible;
    }

    /**
     * Treats the keyboard as open when the window's visible frame ends more than 100 dp above the
     * decor view's bottom. With density 3.0 the limit is 300 px: decor bottom 2400 and visible
     * bottom 1500 give a gap of 900, so it is open; a gap of 126 px is not.
     */
    private boolean isKeyboardVisible(View decorView) {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = decorView.getResources().getDisplayMetrics();
        return (decorView.getBottom() - r.bottom) > 100 * metrics.density;
    }

    @Override
    public boolean setUseNewStatusBar() {
        return true;
    }

    @Override
    public boolean usePermisson() {
        return true;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public int getOffsetPage() {
        return 2;
    }

    /**
     * Edit icon, used on the right of the toolbar when the profile is the logged-in user's own.
     */
    @Override
    public int setRightImg() {
        return R.mipmap.find_myhome_edit;
    }

    /**
     * Report icon, used on the right of the toolbar for anyone else's profile.
     */
    public int getReportIconRes() {
        return R.mipmap.ico_report_top;
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    public boolean setUseCenterLoading() {
        return false;
    }

    /**
     * Each load call shows the loading dialog first; setHeaderUserInfo, loadAllError and
     * loadNobodyOrDeleted each hide it again.
     */
    private void loadUserInfo(long id) {
        showCenterLoading("", true);
        mPresenter.getUserInfo(id);
    }

    /**
     * Takes either a Long id or a String name; initData passes the name only when the bean has no
     * id.
     */
    private void loadCurrentUserInfo(Object idOrName) {
        showCenterLoading("", true);
        mPresenter.getCurrentUserInfo(idOrName);
    }

    /**
     * Three states: mutual follow when both flags are set, the "following" text in the theme color
     * when only isFollower is set, and otherwise the plain follow button. Re-enabling at the end
     * undoes the disable done in onFollowClicked.
     */
    private void updateFollowButton(UserInfoBean userInfoBean) {
        if (userInfoBean.isFollowing() && userInfoBean.isFollower()) {
            mTvFollow.setCompoundDrawables(UIUtils.getCompoundDrawables(getContext(), R.mipmap.find_homepage_huxiang), null, null, null);
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.normal_for_assist_text));
            mTvFollow.setText(R.string.followed_eachother);
        } else if (userInfoBean.isFollower()) {
            mTvFollow.setCompoundDrawables(UIUtils.getCompoundDrawables(getContext(), R.mipmap.find_homepage_quxiaoguanzhu), null, null, null);
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
            mTvFollow.setText(R.string.following);
        } else {
            mTvFollow.setCompoundDrawables(UIUtils.getCompoundDrawables(getContext(), R.mipmap.find_homepage_guanzhu), null, null, null);
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.normal_for_assist_text));
            mTvFollow.setText(R.string.follow);
        }
        mLlFollowContainer.setEnabled(true);
    }

    /**
     * Hides the bottom chat bar only when the given id equals the logged-in user's id; with no
     * logged-in user it is shown. loadNobodyOrDeleted passes -1.
     */
    private void updateChatVisibility(long userID) {
        AuthBean self = AppApplication.getAuthBean();
        int visibility =
                (self != null && self.getUser_id() == userID) ? View.GONE : View.VISIBLE;
        mLlBottomChatContainer.setVisibility(visibility);
    }

    /**
     * Changes only an IM user already in UserLookup. The name is always overwritten, but the
     * cached avatar is kept when the bean has none.
     */
    public static void updateImUserInfo(UserInfoBean userInfoBean) {
        ThinkIMUser user =
                UserLookup.INSTANCE.findUser("" + userInfoBean.getUser_id());
        if (user != null) {
            if (userInfoBean.getAvatar() != null) {
                user.setAvatar(userInfoBean.getAvatar().getUrl());
            }
            user.setName(userInfoBean.getName());
            UserLookup.INSTANCE.updateUser(
                    user.getUid(),
                    user.getName(),
                    user.getAvatar());
        }
    }

    /**
     * A null bean is ignored. The id is compared with getMyUserId to choose edit or report on the
     * toolbar and to set isSelfProfile, and the header fields are filled in.
     */
    private void setUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            if (userInfo.getUser_id().equals(AppApplication.getMyUserId())) {
                isSelfProfile = true;
                setToolBarRightImage(setRightImg());
                mToolbarRight.setVisibility(View.VISIBLE);
            } else {
                isSelfProfile = false;
                setToolBarRightImage(getReportIconRes());
                mToolbarRight.setVisibility(View.VISIBLE);
            }
            profileInfo = userInfo;
            updateChatVisibility(userInfo.getUser_id());

            setCenterText(TextUtils.isEmpty(userInfo.getName()) ? "个人主页" : userInfo.getName());
            ImageUtils.loadCircleUserHeadPic(userInfo, ivHeadIcon);
            tvUserName.setText(userInfo.getName());
            // An empty intro leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(userInfo.getIntro())) {
                tvUserIntro.setText(userInfo.getIntro());
            }
            // ColorPhrase colors the part inside <> with the inner color and the rest with the
            // outer color; both are white here. The count first goes through
            // ConvertUtils.numberConvert.
            CharSequence fansCount = ColorPhrase
                    .from(getString(R.string.followers) + " <" + ConvertUtils.numberConvert(userInfo.getExtra().getFollowers_count()) + ">")
                    .withSeparator("<>")
                    .innerColor(ContextCompat.getColor(mActivity, R.color.white))
                    .outerColor(ContextCompat.getColor(mActivity, R.color.white))
                    .format();
            mTvUserFans.setText(fansCount);
            CharSequence followCount = ColorPhrase
                    .from(getString(R.string.following) + " <" + ConvertUtils.numberConvert(userInfo.getExtra().getFollowings_count()) + ">")
                    .withSeparator("<>")
                    .innerColor(ContextCompat.getColor(mActivity, R.color.white))
                    .outerColor(ContextCompat.getColor(mActivity, R.color.white))
                    .format();
            mTvUserFollow.setText(followCount);
            // With no location the line reads the address label followed by "--"; otherwise the
            // location is put through default_location_format.
            if (TextUtils.isEmpty(userInfo.getLocation())) {
                tvPersonalAddress.setText(" " + getString(R.string.diagnose_report_address) + "--");
            } else {
                tvPersonalAddress.setText(" " + getString(R.string.diagnose_report_address) +
                        " " + mActivity.getString(R.string.default_location_format, userInfo.getLocation()));
            }
            tvPersonalSex.setText(userInfo.getSexString());
            tvPersonalBirth.setText(userInfo.getBirthday());
            // A new tag adapter is built on every call, so refreshed data replaces the old tags.
            UserTagAdapter mUserTagAdaper = new UserTagAdapter(userInfo.getTags(), mActivity, true);
            mFlTags.setAdapter(mUserTagAdaper);
            // Ends by syncing the shown name and avatar into the IM user cache.
            updateImUserInfo(userInfo);
        }
    }

    /**
     * Ids 0 and -1 start nothing; 0 is also the value initData reads as "no id".
     */
    public static void startActivityByUserId(Context context, long userId) {
        if (userId == 0 || userId == -1) {
            return;
        }
        Intent intent = new Intent(context, MyFindPersonalPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(PERSONAL_CENTER_ID_KEY, userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A deleted user, marked by the flag or by a non-empty deleted_at, gets a message instead of
     * the page. It is a snackbar when the context is a TSActivity whose container is a TSFragment,
     * a toast for other contexts, and a toast if anything throws. A TSActivity with any other
     * container shows nothing.
     */
    public static void startActivityWithInfo(Context context, UserInfoBean userInfo) {
        if (userInfo == null || context == null) {
            return;
        }
        if (userInfo.getHas_deleted() || !TextUtils.isEmpty(userInfo.getDeleted_at())) {
            try {
                if (context instanceof TSActivity) {
                    if (((TSActivity) context).getContanierFragment() instanceof TSFragment) {
                        ((TSFragment) ((TSActivity) context).getContanierFragment()).showSnackWarningMessage(context.getString(R.string.user_had_deleted));
                    }
                } else {
                    ToastUtils.showToast(context, R.string.user_had_deleted);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(context, R.string.user_had_deleted);
            }
            return;
        }
        Intent intent = new Intent(context, MyFindPersonalPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PERSONAL_CENTER_DATA_KEY, userInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The id path only loads. The data path draws the bean at once if it has an id, then refreshes
     * it by id or, failing that, by name. With neither key set, nothing is loaded.
     */
    @Override
    public void initData() {
        long userId = getArguments().getLong(PERSONAL_CENTER_ID_KEY);
        if (userId != 0) {
            loadUserInfo(userId);
        } else {
            currentUserInfo = getArguments().getParcelable(PERSONAL_CENTER_DATA_KEY);
            if (currentUserInfo != null) {
                if (currentUserInfo.getUser_id() != null) {
                    setUserInfo(currentUserInfo);
                }
                loadCurrentUserInfo(currentUserInfo.getUser_id() == null ? currentUserInfo.getName() : currentUserInfo.getUser_id());
            }
        }

        mVpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the video tab, the third fragment in initFragments; the static flag
                // tells ZhiyiVideoView whether that tab is showing.
                if (position == 2) {
                    ZhiyiVideoView.videoPageActive = true;
                } else {
                    ZhiyiVideoView.videoPageActive = false;

                }
                // A player still preparing or changing its URL is released outright; every page
                // change then also calls goOnPlayOnPause.
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    //释放个人首页视频
                    if (JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_PREPARING || JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_PREPARING_CHANGING_URL) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
                /**
                 * 当切换页面之后，释放界面信息
                 */
                JZVideoPlayer.goOnPlayOnPause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each initData starts on the first tab with the video flag off, matching the non-video
        // tab.
        if (mVpFragment != null) {
            //恢复当前页面ViewPage
            mVpFragment.setCurrentItem(0);
            //页面默认值要回到不激活的状态
            ZhiyiVideoView.videoPageActive = false;
        }
    }

    /**
     * On another user's profile the loading dialog stays up until the report dialog calls
     * notifyItem; showMessage shows the result as a success snackbar.
     */
    @Override
    public void setRightClick() {
        super.setRightClick();
        if (isSelfProfile) {
            startActivity(new Intent(mActivity, UserInfoActivityNew.class));
        } else {
            showCenterLoading("");
            new ReportDialog(mActivity, profileInfo.getUser_id(), new ReportDialog.ShieldCallback() {
                @Override
                public void notifyItem() {
                    hideCenterLoading();
                }

                @Override
                public void showMessage(String message) {
                    showSnackSuccessMessage(message);
                }
            }).showDialog();
        }
    }

    @Override
    public int tabSpacing() {
        return getResources().getDimensionPixelOffset(R.dimen.spacing_bigger_large_35);
    }

    /**
     * Injection comes before super.initView, and click binding comes after it so the bound views
     * exist. The right toolbar button stays hidden until setUserInfo knows whose profile this is.
     */
    @Override
    public void initView(View rootView) {
        AppApplication.AppComponentHolder.getAppComponent().inject(this);
        super.initView(rootView);
        setupToolbarLayout();
        bindClickEvents();
        mToolbarRight.setVisibility(View.GONE);
    }

    private void setupToolbarLayout() {
        mTsvToolbar.setLeftImg(0);
    }

    /**
     * On a failed load the loading dialog and the edit/report button are removed and an error view
     * is shown.
     */
    @Override
    public void loadAllError() {
        hideCenterLoading();
        mToolbarRight.setVisibility(View.GONE);
        showLoadViewLoadErrorDisableClick();
    }

    /**
     * Passing -1 to updateChatVisibility hides the bottom chat bar only if the logged-in id is
     * also -1.
     */
    @Override
    public void loadNobodyOrDeleted() {
        hideCenterLoading();
        setCenterText("该用户已经删除");
        updateChatVisibility(-1);
        mToolbarRight.setVisibility(View.GONE);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_find_personalpage;
    }

    /**
     * On every resume, the static currentUserInfo is reset from this fragment's arguments, undoing
     * writes from other instances, when the page was opened with a user (not by id).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null && getArguments().getParcelable(PERSONAL_CENTER_DATA_KEY) != null) {
            currentUserInfo = getArguments().getParcelable(PERSONAL_CENTER_DATA_KEY);
        }
    }

    /**
     * The list is built once and reused, so repeated calls return the same fragment instances.
     * Their order must match initTitles, and the video tab is expected at index 2.
     */
    @Override
    public List<Fragment> initFragments() {
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            mFragmentList.add(new PersonalDynamicFragment());
            mFragmentList.add(new PersonalPhotosFragment());
            mFragmentList.add(new PersonalVideoFragment());
        }
        return mFragmentList;
    }

    @Override
    public List<String> initTitles() {
        return Arrays.asList(getString(R.string.my_personal_dynamic), getString(R.string.my_personal_photos), getString(R.string.my_personal_video));
    }

    @Override
    public void onBackPressed() {
        getActivity().finish();
    }

    /**
     * Empty or null errors show nothing.
     */
    @Override
    public void showErrorTips(String error) {
        if (!TextUtils.isEmpty(error)) {
            showSnackErrorMessage(error);
        }
    }

    /**
     * The loading dialog is hidden even when the bean is null; a null bean leaves the header and
     * the shared currentUserInfo unchanged.
     */
    @Override
    public void setHeaderUserInfo(UserInfoBean userInfoBean) {
        hideCenterLoading();
        if (userInfoBean != null) {
            currentUserInfo = userInfoBean;
            updateChatVisibility(currentUserInfo.getUser_id());
            setUserInfo(currentUserInfo);
            setFollowState(userInfoBean);
        }
    }

    /**
     * Also overwrites the shared static currentUserInfo, which the follow, fans and chat handlers
     * then use.
     */
    @Override
    public void setFollowState(UserInfoBean userinfo) {
        currentUserInfo = userinfo;
        updateFollowButton(userinfo);
    }

    /**
     * Invoked for the avatar through the debounced listener set up in the binding class.
     */
    @OnClick({R.id.iv_head_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head_icon:

                break;
            default:
                break;
        }
    }

}
