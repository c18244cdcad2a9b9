/*
 * Builds the driver's "mine" page: a profile header, a list of the user's devices, a free-VIN
 * panel, a share-code counter and shortcut buttons to orders, devices, reports, firmware fix,
 * feedback, contact and settings. onCreate injects the presenter and systemConfigProvider, and
 * onResume and setUserVisibleHint ask the presenter for fresh data. The presenter answers through
 * MineContract.View callbacks such as setUserInfo, setDeviceList and getShareCodeSuceess. Two
 * pieces of state are shared with other code: the selected device serial, stored under the
 * preference key "serialNo", and the static ApplicationConfig.driverVinInfo that the VIN panel
 * reads. initView must create the device list before setDeviceList fills it.
 */
package com.evratix.thinksnsplus.modules.home.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.renvenix.data.beans.VipTimeBean;
import com.renvenix.diagnose.Activity.FirmwareFixActivitity;
import com.renvenix.diagnose.activity.report.DiagnoseReportActivity;
import com.renvenix.diagnose.activity.sn.SnListActivity;
import com.renvenix.feedback.DiagnoseFeedbackActivity;
import com.evtavo.thinkim.core.im.ThinkClient;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.config.ApiConfig;
import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.baseproject.recyclerview.MultiItemTypeAdapter;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.utils.FastClickUtil;
import com.evratix.baseproject.utils.LanguageUtils;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.common.base.BaseApplication;
import com.evratix.common.bean.DeviceListBean;
import com.evratix.common.config.ApplicationConfig;
import com.evratix.common.utils.MLog;
import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.common.utils.StatusBarUtils;
import com.evratix.thinksnsplus.SnRegsterDialog;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evratix.thinksnsplus.data.beans.UserCertificationInfo;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.modules.edit_userinfo.UserInfoActivityNew;
import com.evratix.thinksnsplus.modules.home.find.MyFindPersonalPageFragment;
import com.evratix.thinksnsplus.modules.home.mine.order.NewOrderListActivity;
import com.evratix.thinksnsplus.modules.settings.SettingsActivity;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.evratix.thinksnsplus.utils.DemoTpmsUtils;
import com.evratix.thinksnsplus.utils.ImageUtils;

import app.devicelist.sn.SnDeviceAdapter;
import core.diag.app.device.adapter.VinListAdapter;
import com.evratix.thinksnsplus.modules.home.mine.sharecode.DaggerDriverMinePresenterComponent;
import core.social.app.modules.home.mine.SystemConfigProvider;
import app.settings.StringUtils;
import app.core.main.modules.home.mine.DriverMineModule;
import app.im.core.data.user.cache.UserLookup;
import core.diag.app.module.diagnose.manager.DiagnoseManager;
import core.diag.app.user.UserRoleUtils;
import app.core.storage.prefs.PreferenceHelper;
import com.renvenix.diagnose.module.icon.CarIconManager;
import core.diag.navigation.DiagnoseNavigator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * MVP view half of MineContract. The base class is typed by MineContract.Presenter, and the
 * presenter is provided by the injection run in onCreate.
 */
public class DriverMineFragment extends TSFragment<MineContract.Presenter> implements MineContract.View {
    @BindView(R.id.iv_head_icon)
    public UserAvatarView mIvHeadIcon;
    @BindView(R.id.tv_user_name)
    public TextView mTvUserName;
    @BindView(R.id.tv_user_signature)
    public TextView mTvUserSignature;

    @BindView(R.id.rv_my_device)
    public RecyclerView rvMyDevice;

    @Inject
    public SystemConfigProvider  systemConfigProvider;
    private static DriverMineFragment instance;
    /**
     * Lazily created singleton without synchronization; every caller shares one fragment object,
     * so its fields persist across uses, until it is destroyed (onDestroy lets it go).
     */
    public static DriverMineFragment getInstance() {
        if (instance == null) {
            instance = new DriverMineFragment();
        }

        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check matters when a newer fragment has taken the static slot: destroying
        // an older fragment then leaves the newer one registered.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Static accessors that the anonymous listeners below call with DriverMineFragment.this to
     * reach the list, the adapter and the host activity; all three activity getters return the
     * same mActivity field.
     */
    public static List<DeviceListBean> getDeviceList(DriverMineFragment fragment) {
        return fragment.deviceList;
    }

    public static SnDeviceAdapter getDeviceAdapter(DriverMineFragment fragment) {
        return fragment.deviceAdapter;
    }

    public static Activity getSnActivity(DriverMineFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getDemoActivity(DriverMineFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getVinActivity(DriverMineFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Both are created together in initDeviceList. deviceList is the same object passed to the
     * adapter's constructor, and setDeviceList clears and refills that object in place rather than
     * assigning a new list.
     */
    private SnDeviceAdapter deviceAdapter;
    private List<DeviceListBean> deviceList;
    /**
     * Last non-null profile given to setUserInfo; it stays null until then, and while it is null
     * the contact-us and points-center taps return without opening anything.
     */
    private UserInfoBean userInfo;
    /**
     * Runs on the main thread because it updates views. Unsuccessful events are dropped, and of
     * the rest only SystemConfigProvider.EVENT_VIN_INFO triggers an action, re-rendering the VIN
     * panel from ApplicationConfig.driverVinInfo.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent commonEvent) {
        if (commonEvent == null || !commonEvent.isSuccessful()) {
            return;
        }
        MLog.e("dbg","diagnose check fragment eventbus 监听:" + commonEvent.getEventType());
        switch (commonEvent.getEventType()) {
            case SystemConfigProvider.EVENT_VIN_INFO:
                refreshVinInfo();
                break;
        }
    }

    @BindView(R.id.ll_driver_free)
    public LinearLayout llDriverFree;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.ll_vin_get)
    public TextView llVinGet;
    @BindView(R.id.tv_vin_num)
    public TextView tvVinNum;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.rv_driver_free)
    public RecyclerView rvDriverFree;
    @BindView(R.id.tv_total_point)
    public TextView tvTotalPoint;

    @BindView(R.id.v_dot)
    public View v_dot;

    /**
     * Last non-empty share code received, starting as "0"; each onResume writes it back into
     * tvTotalPoint.
     */
    private String shareCode = "0";
    private boolean resumed = false;

    private VinListAdapter vinAdapter;

    /**
     * Renders the VIN panel from the static ApplicationConfig.driverVinInfo, and hides the whole
     * panel when that is null.
     */
    private void refreshVinInfo() {
        if (ApplicationConfig.driverVinInfo != null) {
            tvVinNum.setText("VIN * " + ApplicationConfig.driverVinInfo.getFree_num());
            tvTime.setText("");
            // With a null entry list the method stops after setting the free-count text, so the
            // counter, the panel visibility and the list keep whatever the last call set.
            if (ApplicationConfig.driverVinInfo.getList() == null) {
                return;
            }
            // The counter shows remaining over total: free_num 3 with 1 entry in the list gives
            // "2/3". It is hidden when the entry count equals free_num.
            if (ApplicationConfig.driverVinInfo.getList().size() != ApplicationConfig.driverVinInfo.getFree_num()) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText((ApplicationConfig.driverVinInfo.getFree_num() - ApplicationConfig.driverVinInfo.getList().size()) + "/" + ApplicationConfig.driverVinInfo.getFree_num());
            } else {
                tvCount.setVisibility(View.GONE);
            }
            String serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");

            // The panel is shown only to drivers who are not free users; for them the get-VIN
            // button appears only while the entry list is empty.
            if (!UserRoleUtils.isDriver() || UserRoleUtils.isFreeUser()) {
                llDriverFree.setVisibility(View.GONE);
            } else {
                llDriverFree.setVisibility(View.VISIBLE);
                if (ApplicationConfig.driverVinInfo != null && ApplicationConfig.driverVinInfo.getList().size() < 1) {
                    llVinGet.setVisibility(View.VISIBLE);
                    llVinGet.setEnabled(true);
                    // A new listener replaces the previous one on each refresh; it opens diagnosis
                    // in VIN mode from the host activity.
                    llVinGet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DiagnoseManager.getInstance().openDiagnose(getVinActivity(DriverMineFragment.this), DiagnoseManager.VIN_TYPE);
                        }
                    });
                } else {
                    llVinGet.setVisibility(View.GONE);
                    llVinGet.setEnabled(false);
                }
            }

            // A new adapter is built on every call that reaches this point, including when the
            // panel is hidden, so the list shows the entries as of the latest call.
            vinAdapter = new VinListAdapter(getContext(), ApplicationConfig.driverVinInfo.getList());
            rvDriverFree.setLayoutManager(new LinearLayoutManager(getContext()));
            rvDriverFree.setAdapter(vinAdapter);
            rvDriverFree.setHasFixedSize(true);
            rvDriverFree.setNestedScrollingEnabled(false);
        } else {
            llDriverFree.setVisibility(View.GONE);
        }
    }

    /**
     * Creates an empty device list and its adapter and attaches them to rvMyDevice with order
     * icons turned off. setDeviceList and refreshDeviceSelection both depend on this having run.
     */
    private void initDeviceList() {

        deviceAdapter = new SnDeviceAdapter(getContext(), deviceList = new ArrayList<>());
        deviceAdapter.setShowOrderIcon(false);
        deviceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Choosing a device clears the per-user first-login flag, keyed by
                // "user_first_login" plus the stored user id, or plus an empty string when no id
                // is stored.
                String userId = PreferenceHelper
                        .getInstance(BaseApplication.getContext()).getString("user_id", "");
                SharePreferenceUtils.saveBoolean(getContext(), "user_first_login" + userId, false);

                // The tapped device becomes the default: the adapter highlights it and its serial
                // is saved under "serialNo". Whether it is a new Bluetooth unit (is_new_blue == 1)
                // and its sn_type are saved too, and later reads of these keys see the new values.
                String deviceSn = getDeviceList(DriverMineFragment.this).get(position).getDevice_sn();
                getDeviceAdapter(DriverMineFragment.this).setDefaultSn(deviceSn);
                getDeviceAdapter(DriverMineFragment.this).notifyDataSetChanged();
                PreferenceHelper.getInstance(getActivity())
                        .putString("serialNo", deviceSn);
                PreferenceHelper.getInstance(getActivity())
                        .putBoolean("is_bluetooth",
                                getDeviceList(DriverMineFragment.this).get(position).getIs_new_blue() == 1);
                PreferenceHelper.getInstance(getActivity())
                        .putInt("is_sn_type",
                                getDeviceList(DriverMineFragment.this).get(position).getSn_type());
                // The navigator's cache is cleared before it refreshes. The new serial is then
                // posted with the tag "event_pager_update" for subscribers to that tag.
                DiagnoseNavigator.getInstance().clearCache();
                DiagnoseNavigator.getInstance().refresh();
                EventBus.getDefault().post(deviceSn, "event_pager_update");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        rvMyDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyDevice.setAdapter(deviceAdapter);
        rvMyDevice.setHasFixedSize(true);
        rvMyDevice.setNestedScrollingEnabled(false);
    }

    /**
     * The null check covers a callback that arrives while the view is not bound. An empty code
     * shows "0" but leaves shareCode unchanged, so the next onResume shows the previous code
     * again.
     */
    @Override
    public void getShareCodeSuceess(String code) {
        if (null != tvTotalPoint) {
            if (TextUtils.isEmpty(code)) {
                tvTotalPoint.setText("0");
            } else {
                shareCode = code;
                tvTotalPoint.setText(code);
            }
        }
    }

    @Override
    public void getShareCodeError() {
        if (null != tvTotalPoint) {
            tvTotalPoint.setText("0");
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // setDeviceList and refreshDeviceSelection need the list and adapter created here.
        initDeviceList();
    }

    /**
     * Used when an action needs a stored serial and none exists. Mode 1 of the dialog: choosing
     * register opens the serial list with flag "1", choosing demo starts the demo, and any other
     * choice does nothing.
     */
    public void showSnRegisterDialog() {
        new SnRegsterDialog(mActivity, 1, new SnRegsterDialog.OnSnRegisterListener() {
            @Override
            public void onSnRegister(int which) {
                if (which == SnRegsterDialog.CHOICE_REGISTER) {
                    startActivity(new Intent(getSnActivity(DriverMineFragment.this), SnListActivity.class)
                            .putExtra("flag", "1"));
                } else if (which == SnRegsterDialog.CHOICE_DEMO) {
                    DemoTpmsUtils.startDemo(getDemoActivity(DriverMineFragment.this));
                }
            }
        }).show();
    }

    /**
     * Mode 2 of the dialog, reporting a registration result. On choices 1 and 3 a true result
     * closes the host activity with RESULT_OK. Choice 3 then also opens the install guide for the
     * current language, adding the email when the stored auth user has one; with no auth bean or
     * no user, no page is opened.
     */
    public void showSnRegisterResultDialog(boolean result, String sn) {
        new SnRegsterDialog(mActivity, 2, new SnRegsterDialog.OnSnRegisterListener() {
            @Override
            public void onSnRegister(int which) {
                if (which == 1) {
                    if (result) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else if (which == 3) {
                    if (result) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                    AuthBean authBean = AppApplication.getAuthBean();
                    if (authBean != null) {
                        UserInfoBean bean = authBean.getUser();
                        if (bean != null) {
                            String email = bean.getEmail();
                            if (email != null) {
                                CustomWEBActivity.start(getActivity(), ApiConfig.H5ApiConfig.HOW_TO_INSTALL + LanguageUtils.getLanguage() + "&email=" + email);
                            } else {
                                CustomWEBActivity.start(getActivity(), ApiConfig.H5ApiConfig.HOW_TO_INSTALL + LanguageUtils.getLanguage());
                            }
                        }
                    }
                }

            }
        }).show();
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_driver_mine;
    }

    @Override
    public String setCenterTitle() {
        return getString(R.string.mine_personal_page);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public boolean showToolBarDivider() {
        return false;
    }

    @Override
    public int setLeftImg() {
        return 0;
    }

    @Override
    public boolean isImmersion() {
        return true;
    }

    /**
     * Dependency injection runs on the main thread, before initData and onResume read the presenter.
     * Errors are only printed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Observable.create(emitter -> injectDependencies(emitter))
                .subscribe(result -> {

                }, Throwable::printStackTrace);
    }

    /**
     * 依赖注入
     *
     * @param emitter
     * @throws Throwable
     */
    private void injectDependencies(ObservableEmitter emitter) throws Throwable {
        // Builds the component from the app-wide component and a module that wraps this view, then
        // fills this fragment's @Inject fields, among them systemConfigProvider.
        DaggerDriverMinePresenterComponent.builder().appComponent(AppApplication.AppComponentHolder.getAppComponent())
                .driverMineModule(new DriverMineModule(this))
                .build().inject(this);
        // Completion reaches the empty success handler; an exception thrown before this line goes
        // to Throwable::printStackTrace instead.
        emitter.onComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is queried only when the visible hint is true, so a resumed page that is
        // not visible does not fetch user data.
        refreshUserData(this.getUserVisibleHint());
        tvTotalPoint.setText(shareCode);
        resumed = true;
        refreshVinInfo();

        // The firmware-fix dot needs the flag set and recorded for the currently selected serial.
        // For example, a true flag with the stored SN equal to "serialNo" shows the dot, while the
        // same flag with a different serial hides it.
        Boolean show = PreferenceHelper.getInstance(mActivity).getBoolean("SHOW_BLUETOOTH_FIX_DOT", false);
        String sn = PreferenceHelper.getInstance(mActivity).getString("SHOW_BLUETOOTH_FIX_DOT_SN", "");
        String serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
        if (show && sn.equals(serialNo)) {
            v_dot.setVisibility(View.VISIBLE);
        } else {
            v_dot.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the presenter for points, cached user info, message state, fresh user info and
     * certification, and copies its system config; the results arrive through the view callbacks.
     * Nothing happens when refresh is false or before injection has set the presenter.
     */
    private void refreshUserData(boolean refresh) {
        if (refresh) {
            if (null != mPresenter) {
                mPresenter.getUserPoint();
                mPresenter.getUserInfoFromDB();
                mPresenter.updateUserNewMessage();
                mPresenter.updateUserInfo();
                mPresenter.getCertificationInfo();
                mSystemConfigBean = mPresenter.getSystemConfigBean();
            }
        }
    }

    /**
     * Re-highlights the device whose serial is stored under "serialNo", picking up any change made
     * to that key since the list was last drawn.
     */
    private void refreshDeviceSelection() {
        deviceAdapter.setDefaultSn(PreferenceHelper.getInstance(getActivity()).getString("serialNo"));
        deviceAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rl_head_icon, R.id.rl_userinfo_container, R.id.rl_point,
            R.id.bt_mine_order, R.id.bt_mine_device, R.id.bt_mine_report,
            R.id.bt_firmware_fix, R.id.bt_diagnose_feedback, R.id.bt_contact_us, R.id.bt_setting})
    public void onViewClicked(View view) {
        // Demo info is cleared on every tap, including taps that the fast-click check below
        // rejects.
        DemoTpmsUtils.clearDemoInfo();
        if(FastClickUtil.isFastClick()){
            return;//快速点击
        }
        // Read once here for the firmware-fix check and for the points-center URL. An empty serial
        // makes the devices, reports and firmware-fix actions open the register dialog instead of
        // their screen.
        String serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        switch (view.getId()) {
            case R.id.rl_head_icon:
            case R.id.rl_userinfo_container:
                startActivity(new Intent(mActivity, UserInfoActivityNew.class));
                break;
            case R.id.bt_mine_order: //my order
                StatisticsUtils.click("key_me_my_orders");
                Bundle bundle = new Bundle();
                // Currency settings are passed only when the provider has a config; without one,
                // the order list starts with an empty bundle.
                if (systemConfigProvider.getSystemConfigBean() != null) {
                    bundle.putSerializable("config", systemConfigProvider.getSystemConfigBean().getCurrency().getSettings());
                }
                startActivity(new Intent(getActivity(), NewOrderListActivity.class).putExtras(bundle));
                break;
            case R.id.bt_mine_device: // my Devices
                if (StringUtils.isEmpty(PreferenceHelper.getInstance(mActivity).getString("serialNo"))) {
                    showSnRegisterDialog();
                } else {
                    StatisticsUtils.click("key_me_my_devices");
                    startActivity(new Intent(mActivity, SnListActivity.class));
                }
                break;
            case R.id.bt_mine_report: // 报告
                StatisticsUtils.click("key_me_reports");
                if (StringUtils.isEmpty(PreferenceHelper.getInstance(mActivity).getString("serialNo"))) {
                    showSnRegisterDialog();
                } else {
                    startActivity(new Intent(mActivity, DiagnoseReportActivity.class));
                }
                break;
            case R.id.bt_firmware_fix://固件修复
                StatisticsUtils.click("key_me_firmware_fix");
                if (StringUtils.isEmpty(serialNo)) {
                    showSnRegisterDialog();
                } else {
                    startActivity(new Intent(mActivity, FirmwareFixActivitity.class));
                }
                break;
            case R.id.bt_diagnose_feedback://诊断反馈
                StatisticsUtils.click("key_me_diagnose_feedback");
                startActivity(new Intent(mActivity, DiagnoseFeedbackActivity.class));
                break;
            case R.id.bt_contact_us:
                StatisticsUtils.click("key_me_contact_us");
                // isShowH5Title is cleared before the email check, so it is false even when the
                // tap returns early. The email is URL-encoded before it goes into the query.
                ApplicationConfig.isShowH5Title = false;
                if (userInfo == null || TextUtils.isEmpty(userInfo.getEmail())) {
                    return;
                }
                CustomWEBActivity.start(getActivity(), "https://h5.vendor.example/contactus?email=" + Uri.encode(userInfo.getEmail()) + "&logintype=androidapp&lang=" + LanguageUtils.getLanguage() + "&em=exampleTS", getString(R.string.mine_contact_us));
                break;
            case R.id.bt_setting://系统设置
                startActivity(new Intent(mActivity, SettingsActivity.class));
                break;
            case R.id.rl_point://邮件中心
                StatisticsUtils.click("key_me_sign_in");
                // Needs a profile. The page URL carries the user id, language, selected serial,
                // token, country code and URL-encoded email.
                if (userInfo == null) {
                    return;
                }
                if (userInfo.getAvatar() != null && userInfo.getAvatar().getUrl() != null) {
                    String icon = userInfo.getAvatar().getUrl();
                    if (icon.contains("http://storage.example/storage/")) {
                        icon.replace("http://storage.example/storage/", "");
                    }
                }
                ApplicationConfig.isShowH5Title = false;
                CustomWEBActivity.start(getActivity(), "https://h5.vendor.example/vueh5/diag/mailcenter?ExampleApp_Pro&userid=" + userInfo.getUser_id() + "&lang=" + LanguageUtils.getLanguage() + "&serialNo=" + serialNo + "&token=" +
                        AppApplication.getToken() + "&cc=" + AppApplication.getCountryCode() + "&email=" + Uri.encode(userInfo.getEmail()) + "&ad=false&appid=" + "YOUR_APP_ID", getString(R.string.points_center));
                break;
        }
    }

    /**
     * Visibility changes drive refreshes because this fragment can stay resumed inside a pager.
     * When it is shown, user data is refreshed and, once its view exists (a pager may show it
     * before; onResume then refreshes the VIN panel), device highlight and VIN panel too. When it
     * is hidden, the status bar is reset, provided the activity and root view exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshUserData(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            refreshDeviceSelection();
            refreshVinInfo();
            StatusBarUtils.setDarkMode(mActivity);
        } else if (!isVisibleToUser) {
            if (null != mActivity && null != mRootView) {
                StatusBarUtils.transparencyBar(mActivity);
                StatusBarUtils.setDarkMode(mActivity);
                mRootView.setFitsSystemWindows(false);
            }

        }
    }

    /**
     * This page takes no action for these MineContract callbacks.
     */
    @Override
    public void updateCertification(UserCertificationInfo certificationInfo) {

    }

    @Override
    public void setNewSystemInfo(boolean hasTip) {
    }

    @Override
    public void setNewFollowTip(int newFollows) {

    }

    @Override
    public void setNewFriendsTip(int newFriends) {

    }

    @Override
    public void setNewPersonalPageMessage(boolean show) {

    }

    @Override
    public void setVipTime(VipTimeBean vipTime) {

    }

    /**
     * Hands the incoming list to CarIconManager and replaces the adapter's items with copies of
     * its entries. This requires initDeviceList to have created deviceList and deviceAdapter
     * first.
     */
    @Override
    public void setDeviceList(@NotNull List<DeviceListBean> deviceListBeans) {
        CarIconManager.getInstance().deviceList = deviceListBeans;
        deviceList.clear();
        deviceList.addAll(deviceListBeans);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * A null profile is ignored. The avatar is loaded for the first profile received; after that
     * it is reloaded only when the new avatar differs or AppApplication.avatarUpdated is set, and
     * in that case the flag is reset and the IM profile is updated.
     */
    @Override
    public void setUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean == null){
            return;
        }
        if (userInfo == null){// 如果第一次进去用户信息为null、则进行一次用户头像更新操作
            ImageUtils.loadCircleUserHeadPic(userInfoBean, mIvHeadIcon);
        } else {
            boolean isAvatarMofifed = userInfoBean.getAvatar() != null && (userInfo.getAvatar() == null || !userInfoBean.getAvatar().equals(userInfo.getAvatar()));
            boolean isVerifyChanged = userInfoBean.getVerified() != null && userInfoBean.getVerified().getType() != null && userInfo.getVerified() != null && !userInfoBean.getVerified().getType().equals(userInfo.getVerified().getType());
            if (isAvatarMofifed || AppApplication.avatarUpdated){
                ImageUtils.loadCircleUserHeadPic(userInfoBean, mIvHeadIcon);
                AppApplication.avatarUpdated = false;
                MyFindPersonalPageFragment.updateImUserInfo(userInfoBean);
            }
        }
        mTvUserName.setText(userInfoBean.getName());
        // The signature line shows the email, or the default intro text when the email is empty.
        mTvUserSignature.setText(TextUtils.isEmpty(userInfoBean.getEmail()) ? getString(R.string.intro_default) : userInfoBean.getEmail());
        userInfo = userInfoBean;
        // The IM avatar is pushed only while both the presenter and the IM client report a login
        // and the profile has an avatar URL.
        if (mPresenter.isLogin() && ThinkClient.Companion.getInstance().isLoggedIn()){
            String avatarUrl = userInfo != null && userInfo.getAvatar() != null ? userInfo.getAvatar().getUrl() : null;
            if (avatarUrl != null){
                UserLookup.INSTANCE.updateAvatar(avatarUrl);
            }
        }
        if (systemConfigProvider.getSystemConfigBean() != null){
            systemConfigProvider.getSystemConfigBean();
        }
    }
}
