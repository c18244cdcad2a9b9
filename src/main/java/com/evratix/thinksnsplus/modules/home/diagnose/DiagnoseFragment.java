/*
 * Runs the home diagnose screen as a tabbed pager. The first page is always a
 * DiagnoseCheckFragment, and a reports page follows only for a logged-in user. Lifecycle callbacks
 * refresh the greeting and avatar from the cached user record, redraw the Bluetooth icon from the
 * shared DiagnoseConstants.driviceConnStatus flag, and keep the status bar in dark mode. Every
 * top-menu click passes through topMenuViewClickById. That method sends a logged-out user to login
 * and asks for serial-number registration before any action except the tools page. Dependencies
 * are injected at the start of initView, ahead of the base class setup.
 */
package com.evratix.thinksnsplus.modules.home.diagnose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenix.diagnose.Activity.Bluetooth.BluetoothActivity;
import com.renvenix.diagnose.activity.report.DiagnoseReportActivity;
import com.renvenix.diagnose.activity.sn.SnListActivity;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSViewPagerAdapter;
import com.evratix.baseproject.base.TSViewPagerFragment;
import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.widget.TabSelectView;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.common.base.BaseApplication;
import com.evratix.common.config.ApplicationConfig;
import com.evratix.common.utils.ActivityHandler;
import com.evratix.common.utils.MLog;
import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.common.utils.StatusBarUtils;
import com.evratix.thinksnsplus.SnRegsterDialog;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.DailyTopicInfo;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragment;
import com.evratix.thinksnsplus.modules.home.tools.ToolsActivity;
import com.evratix.thinksnsplus.modules.login.LoginActivityNew;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.evratix.thinksnsplus.utils.DemoTpmsUtils;
import com.evratix.thinksnsplus.utils.ImageUtils;

import app.settings.StringUtils;
import app.core.storage.prefs.PreferenceHelper;
import app.data.source.local.UserInfoBeanGreenDao;
import app.social.data.source.store.repository.AuthRepository;
import app.data.source.repository.UserInfoRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as its own tab click listener, registered in initView.
 */
public class DiagnoseFragment extends TSViewPagerFragment implements TabSelectView.TabClickListener {
    /**
     * Shows the greeting built from the cached user's name, or a default text when logged out.
     */
    @BindView(R.id.tv_top_name)
    public TextView tvTopName;
    @BindView(R.id.iv_user_avatar)
    public UserAvatarView ivUserAvatar;
    @BindView(R.id.tv_title)
    public View tvTitle;
    @BindView(R.id.tv_connect)
    public View tvConnect;

    /**
     * Set by DiagnoseFragment_ViewBinding and set back to null by its unbind, which is why
     * updateConnectIcon checks it before use.
     */
    @BindView(R.id.iv_connect)
    public ImageView ivConnect;
    /**
     * Injected in initView, so none of these may be used before that call.
     */
    @Inject
    public UserInfoBeanGreenDao userInfoDao;
    @Inject
    public UserInfoRepository userInfoRepository;
    /**
     * Its isLogin result decides whether the reports page exists, whether the avatar is loaded and
     * whether menu clicks go on or redirect to login.
     */
    @Inject
    public AuthRepository loginManager;

    private DailyTopicInfo dailyTopic;
    /**
     * Last result of the cache lookup in refreshUserInfo; null when no cached record exists for
     * the current user id.
     */
    private UserInfoBean userInfo;
    /**
     * Turned on in onResume.
     */
    private boolean resumed = false;

    private void setStatusBarDark() {
        StatusBarUtils.setDarkMode(mActivity);
    }

    /**
     * 处理序列号注册弹窗的选择
     *
     * @param flag
     */
    private void handleSnDialogChoice(int flag) {
        // Flag 1 opens the serial-number list with the string extra "flag" set to "1", and flag 4
        // starts the demo; any other value does nothing.
        if (flag == 1) {
            startActivity(new Intent(mActivity, SnListActivity.class).putExtra("flag", "1"));
        } else if (flag == 4) {
            DemoTpmsUtils.startDemo(mActivity);
        }
    }

    /**
     * save daily topic
     *
     * @param dailyTopicInfo
     */
    private void saveDailyTopic(final DailyTopicInfo dailyTopicInfo) {
        dailyTopic = dailyTopicInfo;
        // A null topic and a topic with an empty name are treated the same.
        boolean noTopic = dailyTopicInfo == null || TextUtils.isEmpty(dailyTopicInfo.getName());
        if (!noTopic) {
            PreferenceHelper.getInstance(mActivity).putString("topic", dailyTopic.getName());
            PreferenceHelper.getInstance(mActivity).putNumber("topic_id", dailyTopic.getId());
        } else {
            // Only "topic" is cleared here, so "topic_id" keeps whatever id was saved last.
            PreferenceHelper.getInstance(mActivity).putString("topic", "");
        }
    }

    private void refreshUserInfo() {
        if (loginManager.isLogin()) {
            // Puts the placeholder in first, so it stays when no cached user is found.
            ivUserAvatar.getIvAvatar().setImageResource(R.mipmap.pic_default_secret);

            // Looks up the current user in the local cache only, by the id from
            // AppApplication.getMyUserId.
            userInfo = userInfoDao.getSingleDataFromCache(AppApplication.getMyUserId());
            if (userInfo != null) {
                tvTopName.setText(getString(R.string.diagnose_check_hi, userInfo.getName()));
                ImageUtils.loadCircleUserHeadPic(userInfo, ivUserAvatar);
                // Keeps "messageHead" in step with the avatar: its URL when one exists, otherwise
                // an empty string.
                if (userInfo.getAvatar() == null) {
                    SharePreferenceUtils.saveString(getContext(), "messageHead", "");
                } else {
                    SharePreferenceUtils.saveString(getContext(), "messageHead", userInfo.getAvatar().getUrl());
                }
            }
            refreshData();

        } else {
            // Logged-out state: default greeting and placeholder avatar, with no cache lookup.
            tvTopName.setText(getString(R.string.msg_default_mms_subject));
            ivUserAvatar.getIvAvatar().setImageResource(R.mipmap.pic_default_secret);
        }
    }

    private void loadDeviceNum() {
        if (loginManager.isLogin()) {
            String userId = PreferenceHelper.getInstance(BaseApplication.getContext()).getString("user_id", "");
            // The key combines a fixed prefix with the stored user id, so user "42" gives
            // "devices_num42", and an empty id gives just "devices_num".
            String key = "devices_num" + userId;
            SharePreferenceUtils.getInterger(getContext(), key);
        }
    }

    public void updateConnectIcon() {
        // Delayed posts from onResume and connect notifications can arrive while the views are not
        // bound, so a missing icon view ends the call.
        if (ivConnect == null) {
            return;
        }
        // Red icon while the shared connection flag is true, disabled icon otherwise.
        if (DiagnoseConstants.driviceConnStatus) {
            ivConnect.setImageResource(R.mipmap.home_icon_bluetooth_red);
        } else {
            ivConnect.setImageResource(R.mipmap.home_icon_bluetooth_disable);
        }
    }

    public void showSnRegisterDialog() {
        // Whatever the user picks in the registration dialog is handed to handleSnDialogChoice.
        SnRegsterDialog dialog = new SnRegsterDialog(mActivity, 1, flag -> {
            handleSnDialogChoice(flag);
        });
        dialog.show();
    }


    @Override
    public List<Fragment> initFragments() {
        // Built once and kept in mFragmentList, so later calls return the same pages even if the
        // login state has changed since.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            PreferenceHelper.getInstance(getActivity()).getValue("serialNo");
            DiagnoseCheckFragment fragment = DiagnoseCheckFragment.newInstance();
            mFragmentList.add(fragment);
            // Each connection notice from the check page redraws the connect icon here.
            fragment.setConnectNotify(new ConnectNotify() {
                @Override
                public void notifyConnect() {
                    updateConnectIcon();
                }
            });
            // The reports page is added only for a logged-in user, which makes the list one or two
            // pages long.
            if (loginManager.isLogin()) {
                mFragmentList.add(new DiagnoseReportForNetFragment());
            }
        }
        return mFragmentList;
    }

    /**
     * Reads mFragmentList.size(), so initFragments must already have filled the list. With one
     * page the sublist is [0, 1) and holds only the check title.
     */
    @Override
    public List<String> initTitles() {
        // One title for each page: the reports page is there only when logged in.
        return Arrays.asList(getString(R.string.fragment_diagnose_check), getString(R.string.reports)).subList(0, mFragmentList.size());
    }

    @Override
    public int tabSpacing() {
        return getResources().getDimensionPixelOffset(R.dimen.spacing_bigger_large_58);
    }

    @Override
    public void initView(View rootView) {
        // Injection comes before super.initView, so the injected fields are set before the base
        // class setup runs.
        AppApplication.AppComponentHolder.getAppComponent().inject(this);
        super.initView(rootView);
        mTsvToolbar.setLeftImg(0);
        loadDeviceNum();
        // Tab clicks come back to tabClickListener.
        setTabListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            // The Handler is created on the main thread, so dark mode is applied on the main
            // thread 300 ms after the activity is created.
            new Handler().postDelayed(() -> setStatusBarDark(), 300);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded only to the first page, the check fragment, once the
        // adapter exists.
        if (tsViewPagerAdapter != null && tsViewPagerAdapter.getItem(0) != null) {
            tsViewPagerAdapter.getItem(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        // User info and the device count are refreshed before super.onResume. The connect icon is
        // redrawn 100 ms later, after the check page has had its own onResume.
        refreshUserInfo();
        loadDeviceNum();
        super.onResume();
        new Handler().postDelayed(this::updateConnectIcon, 100);
        resumed = true;
        StatusBarUtils.setDarkMode(mActivity);
        refreshData();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
        // Null and unsuccessful events are dropped. Among the others, only type 144 has an effect:
        // it hides the centre loading dialog.
        if (event == null || !event.isSuccessful()) {
            return;
        }
        MLog.e("devlog", "diagnose check fragment eventbus 监听:" + event.getEventType());
        if (event.getEventType() == 144) {
            hideCenterLoading();
        }

    }

    @Override
    public String setCenterTitle() {
        return getString(R.string.fragment_diagnose_check);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The device count is reloaded only when the fragment is attached, has a view attached to
        // a window, that view is VISIBLE, and the page is becoming visible.
        if (isAdded() && isVisibleToUser && getView() != null && getView().getWindowToken() != null && getView().getVisibility() == View.VISIBLE) {
            loadDeviceNum();
        }
        // Dark mode is reapplied each time the page becomes visible, independent of the checks
        // above.
        if (isVisibleToUser) {
            if (mActivity != null) {
                StatusBarUtils.setDarkMode(mActivity);
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isImmersion() {
        return true;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public boolean getIsNeedChooseItemToBig() {
        return true;
    }

    @Override
    public void tabClickListener(int position) {

    }

    @OnClick({R.id.tv_history, R.id.tv_my_driver, R.id.tv_record,
            R.id.tv_small_tools, R.id.tv_connect, R.id.iv_connect
    })
    public void topMenuViewClickById(View v) {
        // Demo state is cleared on every menu click, before the login check.
        DemoTpmsUtils.clearDemoInfo();
        if (!loginManager.isLogin()) {
            // A logged-out user loses all other activities, gets the login screen, and the host
            // activity is closed.
            ActivityHandler.getInstance().finishAllActivityEcepteCurrent();
            startActivity(new Intent(getActivity(), LoginActivityNew.class));
            getActivity().finish();
            return;
        }
        final String sn = PreferenceHelper.getInstance(mActivity).getValue("serialNo");
        // Every action except the tools page needs a saved serial number. Without one, the
        // registration dialog is shown instead.
        if (v.getId() != R.id.tv_small_tools && StringUtils.isEmpty(sn)) {
            showSnRegisterDialog();
            return;
        }


        switch (v.getId()) {
            case R.id.tv_connect:
            case R.id.iv_connect:
                // The Bluetooth screen opens only while disconnected, but the click is counted
                // either way.
                if (!DiagnoseConstants.driviceConnStatus) {
                    startActivity(new Intent(mActivity, BluetoothActivity.class));
                }
                StatisticsUtils.click("key_home_click_bluetooth");
                break;
            case R.id.tv_history:
                startActivity(new Intent(mActivity, DiagnoseReportActivity.class));
                StatisticsUtils.click("key_home_repair_info");
                break;
            case R.id.tv_my_driver:

                PreferenceHelper.getInstance(mActivity).getString("TpmsGunSerialNo", "");
                if (StringUtils.isEmpty(sn)) {
                    showSnRegisterDialog();
                } else {
                    startActivity(new Intent(mActivity, SnListActivity.class));
                }
                break;
            case R.id.tv_record:
                // This flag is cleared before the coverage web page is launched.
                ApplicationConfig.isShowH5Title = false;

                if (!TextUtils.isEmpty(sn)) {
                    CustomWEBActivity.launch(getActivity(),
                            "https://h5.vehicle-app.example/coveragecustom/all"
                            , sn,
                            getString(R.string.coverage_list));
                } else {
                    CustomWEBActivity.launch(getActivity(),
                            "https://h5.vehicle-app.example/coveragecustom/all",
                            "",
                            getString(R.string.coverage_list));
                }
                StatisticsUtils.click("key_home_coverage_list");
                break;
            case R.id.tv_small_tools:
                startActivity(new Intent(mActivity, ToolsActivity.class));
                StatisticsUtils.click("key_home_gadget");
                break;
        }

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    public void refreshData() {

    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_diagonse2;
    }

    @Override
    public boolean setStatusBarTextDarkMode() {
        return false;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.bgColor;
    }

    @Override
    public boolean setStatusBarView() {
        return false;
    }

    @Override
    public int getOffsetPage() {
        return 2;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }


    /**
     * Handed to the check page through setConnectNotify. This fragment answers each call by
     * redrawing the connect icon.
     */
    public interface ConnectNotify {
        void notifyConnect();
    }

}
