/*
 * Abstract fragment that identifies the vehicle automatically before diagnosis. It registers with
 * the host activity and waits for an auto-search result carrying a VIN and candidate software
 * package IDs. It decodes that VIN through DiagnoseManager and narrows several package IDs to one,
 * either by icon lookup or through a selection dialog, then hands off to the diagnose entry. A
 * Handler delivers delayed timeout, download-tip and dismiss messages, and pending timeouts are
 * cancelled whenever a result, failure or exit arrives. Vehicle fields such as vin, softPackageId,
 * model and year are shared mutable state: decode callbacks write them, and startDiagnoseFlow and
 * updateVinDatabase read them; subclasses supply all visible UI through the abstract methods.
 */
package diagnose.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.common.tools.model.AutoSearchSoftInfo;
import com.renvenix.common.tools.model.ResultFromAutoSearch;
import com.renvenix.diagnose.Activity.diagnose.fragment.AutoDiagnoseFragment;
import com.renvenix.diagnose.Activity.diagnose.fragment.ResetDiagnoseFragment;
import com.renvenix.diagnose.module.cloud.model.CloudVINInfo;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.order.EvtaVoOrderService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.evratix.common.utils.MLog;

import app.main.common.text.StringHelper;
import app.main.diag.ui.BaseFragment2;
import app.main.diag.ui.diagnose.control.DiagnoseManager;
import app.main.diag.ui.diagnose.callback.AutoSearchCallback;
import app.main.diag.ui.diagnose.callback.DiagnoseParentCallback;
import app.main.diag.ui.diagnose.callback.DiagnoseResultCallback;
import app.main.diag.ui.diagnose.callback.HostCallback;
import app.main.diag.ui.diagnose.callback.KeyEventListener;
import app.main.diag.ui.diagnose.callback.VinDecodeCallback;
import app.settings.FileSizeUtils;
import app.main.diag.data.vin.VinInfoRepository;
import app.main.diag.data.icon.CarIconDao;
import app.main.diag.helper.NetworkHelper;
import app.main.diag.widget.dialog.CarIconDialog;
import app.main.diag.widget.dialog.MessageDialog;
import app.main.config.prefs.PreferenceHelper;
import app.main.nav.DiagnoseNavigator;

import java.util.ArrayList;
import java.util.List;

/*
 * <h3>智能识别车型的诊断Fragment基类</h3>
 */
public abstract class BaseAiDiagnoseFragment extends BaseFragment2 implements
        AutoSearchCallback, DiagnoseResultCallback, KeyEventListener {
    /**
     * Last parsed auto-search result. It stays null until onAutoSearchResult runs, and while it is
     * null updateVinDatabase does nothing.
     */
    private ResultFromAutoSearch autoSearchResult;
    public Activity hostActivity;
    private String cylinders;
    private String camshaft;
    private String displacement;
    /**
     * Message code for delayed timeouts; msg.obj carries the timeout type string that
     * handleMessage compares against autoSearchTimeoutType.
     */
    public final int MSG_TIMEOUT = 0x2100;
    private final int MSG_DOWNLOAD_TIP = 0x2101;
    private final int MSG_DISMISS = 0x2102;
    /**
     * sendTimeoutMessage uses LONG_TIMEOUT (30000 ms) for the auto-search type and this 10000 ms
     * value for any other type.
     */
    private final int SHORT_TIMEOUT = 10 * 1000; // 短超时时间
    private final int LONG_TIMEOUT = 30 * 1000; // 长超时时间
    /**
     * Only a timeout tagged with this exact string triggers the VIN fallback in handleMessage; any
     * other tag is logged and ignored.
     */
    private final String autoSearchTimeoutType = "AUTOSEARCH_TIME_OUT";
    /**
     * One dialog slot shared by the error dialog and the exit-confirm dialog;
     * dismissDialogAndProceed and onDestroyView dismiss whatever it currently holds.
     */
    private MessageDialog dialog;
    public DiagnoseParentCallback parentCallback = null;
    /**
     * Request code matched in onActivityResultCallback; no other request code is handled there.
     */
    private final int REQUEST_SCAN = 0x1301;
    private HostCallback hostCallback = null;

    /**
     * Vehicle fields start empty; startDiagnoseFlow does nothing unless both vin and softPackageId
     * are non-empty.
     */
    public String vin = "";
    public String dataCode = "";
    public String plate = "";
    public String carBrand = "";
    public String model = "";
    public String year = "";
    /**
     * 软件包号
     */
    public String softPackageId = "";
    public String engine = "";

    public String cvn = "";
    /**
     * Set only by a successful onCheckComplete. Once it is true, further successes return early,
     * and the back key asks for confirmation instead of exiting directly.
     */
    public boolean isDiagnoseReady = false;
    public boolean isCheckPending = false;
    public boolean isUpdateNeeded = false;
    public boolean isNetworkBusy = false;
    public boolean isPendingExit = false;

    /**
     * Default entry mode. onAttach replaces it with the "input_type" argument when one is present,
     * and startInputMethod passes it on.
     */
    private String inputType = "8";
    private boolean isPaused = false;
    private boolean vehicleListShown = false;
    /**
     * 车牌来源标记
     */
    private boolean licensePlateFromBundle = false;
    /**
     * True when the plate was taken from DiagnoseManager's cache; it blocks the
     * direct-entry-setting shortcut in startDiagnoseFlow, though the entry-type and device checks
     * can still force that shortcut.
     */
    private boolean hasCachedPlate = false;
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the fragment; the isAdded check drops messages that arrive after the fragment is detached.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded())
                return;
            switch (msg.what) {
                case MSG_TIMEOUT:
                    // sendTimeoutMessage always sets obj to a type string, so toString here reads
                    // that tag back.
                    String type = msg.obj.toString();
                    MLog.e("XEE", "超时类型:" + type);
                    if (autoSearchTimeoutType.equals(type)) {
                        // If DiagnoseManager still reports SEARCH_STATE, the timeout is dropped
                        // and nothing else happens.
                        if (DiagnoseManager.getInstance().checkState(DiagnoseManager.SEARCH_STATE))
                            return;
                        if (NetworkHelper.isConnected()) {
                            DiagnoseManager.getInstance().stopSearch();
                        }
                        // Falls back to the VIN already held, with empty cvn and softID. An empty
                        // VIN only hides the loading view; a non-empty one starts decodeVin.
                        onAutoSearchVin(vin, "", "");
                    }

                    break;

                case MSG_DOWNLOAD_TIP:
                    // Shows a non-cancelable dialog naming the package; confirming it cancels
                    // timeouts and shows the failure state.
                    showErrorDialog(getString(R.string.soft_download_tip, softPackageId), false);
                    break;
                case MSG_DISMISS:
                    dismissDialogAndProceed();
                    break;
            }
        }
    };
    private CarIconDialog carIconDialog = null;
    private EvtaVoOrderService orderService;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        // 使用此方法完成 Fragment 向 Activity 的注入引用
        try {
            // The host must implement DiagnoseParentCallback, otherwise attaching fails with a
            // rethrown ClassCastException.
            parentCallback = (DiagnoseParentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentCallback.OnMenuOnClickListener");
        }

        // HostCallback is optional: a failed cast is only logged, and attachment continues.
        try {
            hostCallback = (HostCallback) activity;
            if (hostCallback != null) {
                hostCallback.attachFragment(this);
            }
        } catch (Exception e) {
            MLog.e("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + e.toString());
        }
        if (getArguments() != null && getArguments().getString("input_type") != null) {
            inputType = getArguments().getString("input_type");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation result is cast to EvtaVoOrderService, so a ClassCastException follows if
        // this route path resolves to another type.
        orderService = (EvtaVoOrderService) j.a.a.a.c.a.i().c("/app/EvtaVoOrderServiceImpl").navigation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DiagnoseManager.getInstance().setAiDiagnoseMode(true);
        DiagnoseManager.getInstance().setSearching(true);
        // Registers this fragment as the current fragment and result callback; onDestroyView
        // clears both registrations.
        parentCallback.setCurrentFragment(this);
        parentCallback.setResultCallback(this);
        setTitleRes(R.string.intelligent_identification_vehicles);
        setRightIcon(R.drawable.select_right_top_btn_home);
        setLeftVisible(false);
        DiagnoseManager.getInstance().reset();
        Bundle bundle = getBundle();
        // Plate priority: a "license_plate" argument wins; otherwise the cached plate is used and
        // then cleared in DiagnoseManager, so it is consumed only once.
        if (bundle != null && bundle.containsKey("license_plate")) {
            DiagnoseConstants.LICENSEPLATE = bundle.getString("license_plate");
            MLog.e("XEE", "车牌:" + DiagnoseConstants.LICENSEPLATE);
            licensePlateFromBundle = true;
        } else if (!StringHelper.isEmpty(DiagnoseManager.getInstance().getLicensePlate())) {
            DiagnoseConstants.LICENSEPLATE = DiagnoseManager.getInstance().getLicensePlate();
            DiagnoseManager.getInstance().setLicensePlate("");
            MLog.e("XEE", "进入智能诊断 车牌是:" + DiagnoseConstants.LICENSEPLATE);
            hasCachedPlate = true;
        }
        // 不是自动搜索和重置诊断的进入
        if (!(this instanceof AutoDiagnoseFragment) && !(this instanceof ResetDiagnoseFragment)) {
            startInputMethod();
        }

        MLog.e("XEE", "进入方式:" + inputType);
        initView();
    }

    public abstract void initView();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Subclasses rebuild their views after a configuration change by running initView again.
        initView();
    }

    @Override
    public void onVinDecoded(String vin, String cvn, String softID, boolean isSuccessfully) {
        if (isSuccessfully) {
            setReadyState(true);
        } else {
            setReadyState(false);
            // A pending timeout is cancelled so it cannot restart the VIN flow after the failure
            // UI is shown.
            timeoutHandler.removeMessages(MSG_TIMEOUT);
            showFailureState(true);
        }
    }

    public abstract void setReadyState(boolean isSuccessfully);

    @Override
    public void onCheckComplete(boolean isSuccessfully) {
        // A repeated success is ignored. A failure always shows the failure state, and
        // updateReadyUi then receives the current flag: after an earlier success it still gets
        // true.
        if (isDiagnoseReady && isSuccessfully) {
            return;
        }
        if (isSuccessfully) {
            isDiagnoseReady = true;
        } else {
            timeoutHandler.removeMessages(MSG_TIMEOUT);
            showFailureState(true);
        }
        updateReadyUi(isDiagnoseReady);
    }

    public abstract void updateReadyUi(boolean isDiagnoseReady);

    public abstract void showFailureState(boolean showMessage);

    @Override
    public void onAutoSearchVin(String vin, String cvn, String softID) {
        MLog.e("haizhi", "getVinByAutoSearch vin:" + vin + " softid:" + softID);
        // The timeout is removed first, because the timeout handler itself calls this method and
        // must not fire again afterwards.
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        this.vin = vin;
        softPackageId = softID;
        this.cvn = cvn;
        // softPackageId 可能是多个ID的混合

        if (StringHelper.isEmpty(vin)) {
            showVinLoading(false);
        } else {
            showVinLoading(true);
            decodeVin();
        }
    }

    public abstract void showVinLoading(boolean show);

    public abstract void resetView();

    @Override
    public void onActivityResultCallback(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = intent.getExtras();
                    if (null != extras) {
                        // On a successful scan the VIN comes from the "result" extra; without
                        // extras the previous vin is kept.
                        vin = extras.getString("result");
                    }
                }
                // This check runs whatever the result code, so a VIN already held is saved to
                // history and submitted again even when the scan returns without RESULT_OK.
                if (!StringHelper.isEmpty(vin)) {
                    FileSizeUtils.saveHistory(mContext, vin, "vin_list");
                    showVinLoading(true);
                    DiagnoseConstants.VIN_CODE = vin;
                    FileSizeUtils.submitVin(getActivity(), vin);
                }

                break;
        }
    }

    /**
     * 搜索到VIN号之后的返回值
     */
    @Override
    public void onAutoSearchResult(String strRet) {
        // The parsed VIN is also published in DiagnoseConstants.VIN_CODE, and the result is kept
        // for updateVinDatabase; cvn is passed empty.
        ResultFromAutoSearch resultFromAutoSearch = StringHelper.parseAutoSearchResult(strRet);
        DiagnoseConstants.VIN_CODE = resultFromAutoSearch.getVin();
        autoSearchResult = resultFromAutoSearch;
        onAutoSearchVin(resultFromAutoSearch.getVin(), "", resultFromAutoSearch.getSoftIds());
    }

    /**
     * 自动搜索回调超时
     */
    @Override
    public void onAutoSearchTimeout() {
        sendTimeoutMessage(autoSearchTimeoutType);
    }

    /**
     * 发送超时消息
     */
    public void sendTimeoutMessage(String time_out_type) {
        // A fresh Message is posted on each call, and earlier pending timeouts are not removed.
        // For example, the type "AUTOSEARCH_TIME_OUT" posts after 30000 ms, and any other type
        // posts after 10000 ms.
        Message message = new Message();
        message.what = MSG_TIMEOUT;
        message.obj = time_out_type;
        int timeout = autoSearchTimeoutType.equals(time_out_type) ? LONG_TIMEOUT :
                SHORT_TIMEOUT;
        timeoutHandler.sendMessageDelayed(message, timeout);
    }

    public void decodeVin() {
        // Both outcomes end in updateCheckStatus; only a success copies the decoded vehicle fields
        // first.
        DiagnoseManager.getInstance().decodeVin(mContext, vin, new VinDecodeCallback() {
            @Override
            public void onFailure() {
                updateCheckStatus();
            }

            @Override
            public void onSuccess(Bundle bundle) {
                if (bundle.containsKey("vehicles_list")) {
                    vehicleListShown = true;
                    MLog.e("XEE", "智能识别到的VIN力洋查询后也返回多个结果，进入车型选择界面");
                    // With plate auto-detect enabled, a plate from arguments marks the bundle
                    // "corrected" and the list is still shown. Without such a plate, a
                    // single-entry list is skipped. With the preference off, every "vehicles_list"
                    // result is shown.
                    if (PreferenceHelper.getInstance(mContext).getBoolean("is_enable_license_plate_auto_detect", false)) {
                        if (licensePlateFromBundle) {
                            bundle.putString("corrected", "");
                        } else if (bundle.getParcelableArrayList("vehicles_list").size() == 1) {
                            vehicleListShown = false;
                        }
                    }

                    if (vehicleListShown)
                        DiagnoseManager.getInstance().showVehicleList(bundle);
                }
                // These fields are overwritten even when the vehicle list was shown, and
                // Bundle.getString gives null for any key the result lacks.
                softPackageId = bundle.getString("autoCode");
                model = bundle.getString("market_car_model");
                carBrand = bundle.getString("carBrand");
                year = bundle.getString("year");
                plate = bundle.getString("plate");
                engine = bundle.getString("engine");
                cylinders = bundle.getString("cylinders");
                camshaft = bundle.getString("camshaft");
                displacement = bundle.getString("displacement");
                MLog.e("liubo", "BaseAIDiagnoseFragment  decodeVin完成 >>>>>>>>>>>>>>> m_PackageID == "
                        + softPackageId + " m_Brand == " + carBrand + " m_Model == " + model + " m_Year == " + year);
                updateCheckStatus();
            }
        });
    }

    /**
     * With a VIN it dismisses the dialog and continues after the delay; without one it tries
     * entering with an empty VIN and shows the failure state if that returns false.
     */
    private void checkVinAndProceed() {
        if (!StringHelper.isEmpty(vin)) {
            dismissDialogAndProceed();
        } else if (!FileSizeUtils.enterDiagnose(getActivity(), "", softPackageId)) {
            timeoutHandler.removeMessages(MSG_TIMEOUT);
            showFailureState(false);
        }
    }

    private void updateCheckStatus() {
        // Decode callbacks can arrive after the fragment has left its activity, and the methods
        // that follow need mContext and the UI.
        if (!isAdded())
            return;
        DiagnoseManager.getInstance().setSearching(false);
        // With no package ID the fragment is marked not ready; startDiagnoseFlow, reached after
        // the delay, then returns at once because softPackageId is empty.
        if (StringHelper.isEmpty(softPackageId)) {
            MLog.e("liubo", "BaseAIDiagnoseFragment  updataCheckStatus == flase >>>>>>>>>>>>>>> ");
            setReadyState(false);
            dismissDialogAndProceed();
        } else {
            // The raw ID is resolved by DiagnoseManager first, so the comma check in
            // chooseVehicleIfNeeded sees the resolved value.
            softPackageId = DiagnoseManager.getInstance().resolvePackageId(mContext, softPackageId);
            chooseVehicleIfNeeded();
        }
    }

    @Override
    public long getTimeoutMillis() {
        // Returns zero regardless of state.
        return 0L;
    }

    private void chooseVehicleIfNeeded() {
        // A comma means several candidate packages: "A,B" splits into two IDs for selectVehicles,
        // while a single ID goes straight to the ready state.
        if (!StringHelper.isEmpty(softPackageId) && softPackageId.contains(",")) {

            String[] vehicleArray = softPackageId.split(",");
            selectVehicles(vehicleArray, new CarIconDialog.CarIconSelectListener() {
                @Override
                public void onSelected(CarIcon carIcon) {
                    // A dialog pick replaces softPackageId with the chosen icon's package and
                    // marks the fragment ready.
                    if (carIconDialog != null)
                        carIconDialog.dismiss();
                    softPackageId = carIcon.getSoftPackageId();
                    setReadyState(true);
                }
            });
        } else {
            setReadyState(true);
        }
    }

    /**
     * Keeps only the upper-cased, non-empty IDs that have an icon for the stored serial number.
     * For example, ["ab", "", "CD"] with only AB known yields one icon, which is chosen without
     * calling selectListener. With no matches, neither the ready state nor a dialog follows.
     */
    public void selectVehicles(String[] vehiclesArray, final CarIconDialog.CarIconSelectListener selectListener) {
        if (vehiclesArray == null)
            return;
        List<CarIcon> carIconList = new ArrayList<>();
        String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo", "");
        // 该序列号下的车型图标
        List<CarIcon> serialIconList = CarIconDao.getInstance(hostActivity).getCarIcons(serialNo);
        CarIcon icon;
        for (String s : vehiclesArray) {
            if (!StringHelper.isEmpty(s)) {
                String package_id = s.toUpperCase();
                boolean exist = CarIconDao.getInstance(hostActivity).contains(serialIconList, package_id);
                if (exist) {
                    icon = CarIconDao.getInstance(mContext).getCarIcon(package_id);
                    carIconList.add(icon);
                }
            }
        }
        if (carIconList.size() == 1) {
            softPackageId = carIconList.get(0).getSoftPackageId();
            setReadyState(true);
        } else if (carIconList.size() > 1) {
            // Any earlier selection dialog is dismissed before a new one replaces it. The new
            // dialog is non-cancelable, so the user must pick a vehicle.
            if (carIconDialog != null) {
                carIconDialog.dismiss();
            }
            carIconDialog = new CarIconDialog(mContext, carIconList, selectListener);
            carIconDialog.setCancelable(false);
            carIconDialog.show();
        }
    }

    private void showErrorDialog(String message, boolean isCancelable) {
        // The old dialog is dismissed before the slot is reused.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), message, true);
        // Confirming cancels the pending timeout and shows the failure state without a message.
        dialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                timeoutHandler.removeMessages(MSG_TIMEOUT);
                showFailureState(false);
            }
        });
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    private void dismissDialogAndProceed() {
        if (dialog != null) dialog.dismiss();
        // Starts the diagnose flow 500 ms after the dialog is dismissed, on a new Handler bound to
        // the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startDiagnoseFlow();
            }
        }, 500);
    }

    private void startDiagnoseFlow() {
        if (StringHelper.isEmpty(softPackageId) || StringHelper.isEmpty(vin)) {
            return;
        }
        // Missing model or year are filled from the auto-search data before the flow branches.
        updateVinDatabase();
        // Direct entry happens when the direct-entry setting is on without a cached plate, when
        // the entry type is 9 or 10, or when the device is a direct-entry device. The entry type
        // is reset to 0 before entering with type 9, and a false return from that entry shows the
        // failure state.
        if ((FileSizeUtils.isDirectEntryEnabled(mContext) && !hasCachedPlate) || DiagnoseManager.getInstance().getEntryType() == 9 ||
                DiagnoseManager.getInstance().getEntryType() == 10 || FileSizeUtils.isDirectEntryDevice(mContext)) {
            DiagnoseManager.getInstance().setEntryType(0);
            DiagnoseManager.getInstance().setNextFragment(DiagnoseLaunchFragment.class.getName());
            if (!FileSizeUtils.enterDiagnoseWithType(getActivity(), "", softPackageId, 9)) {
                showFailureState(false);
            }
        } else {
            // The bundle keys mirror those read from the decode result in decodeVin.
            Bundle bundle = new Bundle();
            bundle.putString("vin", vin);
            bundle.putString("plate", plate);
            bundle.putString("carBrand", carBrand);
            bundle.putString("market_car_model", model);
            bundle.putString("year", year);
            bundle.putString("engine", engine);
            bundle.putString("displacement", displacement);
            bundle.putString("cylinders", cylinders);
            bundle.putString("camshaft", camshaft);
            bundle.putString("autoCode", softPackageId);
        }
    }

    private void updateVinDatabase() {
        // Without an auto-search result, or with an empty software list, nothing is updated.
        if (autoSearchResult == null || autoSearchResult.getAutoSearchSoftInfoArrayList().size() <= 0) {
            return;
        }
        for (AutoSearchSoftInfo info : autoSearchResult.getAutoSearchSoftInfoArrayList()) {
            // The package ID is matched ignoring case, and the loop stops at the first match.
            if (info.getSoftID().equalsIgnoreCase(softPackageId)) {
                boolean needUpdateDatabase = false;
                //用AutoSearch返回的信息补全力洋查询缺少的车型和年款
                if (StringHelper.isEmpty(model)) {
                    model = info.getModel();
                    needUpdateDatabase = true;
                }
                if (StringHelper.isEmpty(year)) {
                    year = info.getYear();
                    needUpdateDatabase = true;
                }
                //更新车型信息到数据库
                if (needUpdateDatabase && !StringHelper.isEmpty(vin)) {
                    CloudVINInfo cloudVINInfo = new CloudVINInfo();
                    cloudVINInfo.setVin(vin);
                    cloudVINInfo.setPlate(plate);
                    cloudVINInfo.setPackage_id(softPackageId);
                    cloudVINInfo.setModel(model);
                    cloudVINInfo.setYear(year);
                    cloudVINInfo.setCar_brand(carBrand);
                    cloudVINInfo.setEngine(engine);
                    cloudVINInfo.setCylinders(cylinders);
                    cloudVINInfo.setCamshaft(camshaft);
                    cloudVINInfo.setDisplacement(displacement);
                    MLog.e("XEE", "力洋没有返回车型或年款 但是AutoSearch返回了，更新一下VIN数据库：" + vin + " " + softPackageId
                            + " " + plate + " " + carBrand + " " + model + " " + year);

                    VinInfoRepository.getInstance(mContext).save(cloudVINInfo);
                }
                break;
            }
        }
    }

    private void showExitConfirmDialog() {
        // The exit dialog takes over the shared dialog slot: "No" only closes it, while "Yes"
        // stops the search, cancels the timeout and shows the failure state.
        dialog = new MessageDialog(getActivity(), R.string.dialog_diagnose_exit);
        dialog.setButtonBackground(2);
        dialog.setBetaOnClickListener(R.string.no, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiagnoseManager.getInstance().stopSearch();
                timeoutHandler.removeMessages(MSG_TIMEOUT);
                showFailureState(false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onAttach and onActivityCreated, then resets the entry
        // type and AI mode so they do not carry over to later fragments.
        super.onDestroyView();
        DiagnoseManager.getInstance().setSearching(false);
        if (carIconDialog != null) {
            carIconDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (parentCallback != null) {
            parentCallback.setCurrentFragment(null);
            parentCallback.setResultCallback(null);
        }
        if (hostCallback != null) {
            hostCallback.attachFragment(null);
        }
        DiagnoseManager.getInstance().setEntryType(0);
        DiagnoseManager.getInstance().setAiDiagnoseMode(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here: with a network connection or a ready diagnosis the user is asked
        // to confirm, otherwise diagnosis exits and the activity finishes. Other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (NetworkHelper.isConnected() || isDiagnoseReady) {
                showExitConfirmDialog();
            } else {
                DiagnoseNavigator.getInstance().exitDiagnose();
                getActivity().finish();
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Always declines the event.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPaused mirrors the lifecycle: true between onPause and the next onResume.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onSessionEnd() {

    }

    public void startInputMethod() {
        // Opens the input screen for the mode held in inputType.
        FileSizeUtils.showInputMethod(getActivity(), inputType);
    }
}
