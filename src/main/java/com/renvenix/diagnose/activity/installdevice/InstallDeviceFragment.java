/*
 * A screen with one "next" button whose action depends on the "type" argument. Type 0 shows a
 * loading dialog and launches EOBD diagnosis, type 1 opens VIN reading, and any other type
 * launches car diagnosis for softPackageId. Event-bus messages of types 17, 18 and 19 keep a
 * per-serial, per-package upgrade flag in preferences. An event of type 48 whose Bundle matches
 * expectedModel and expectedDiagType runs checkSoftwareState. That method either opens the
 * download screen with request code 100 or starts diagnosis, and a RESULT_OK answer to request 100
 * then starts EOBD diagnosis.
 */
package com.renvenix.diagnose.activity.installdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;
import com.renvenix.diagnose.Activity.downloadsoft.DiagSoftDownloadActvitiy;
import com.renvenix.diagnose.activity.readvin.vehicle.VehicleInfoVINActivity;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;
import com.renvenix.diagnose.module.icon.SoftwarePackage;
import com.renvenix.diagnose.utils.download.SoftDownloadManager;
import com.renvenix.diagnose.widget.dialog.MessageDialog;
import com.renvenix.physics.utils.LogUtils;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.baseproject.utils.FastClickUtil;
import com.evratix.imsdk.utils.common.DeviceUtils;

import java.io.File;
import java.util.List;

import app.core.storage.prefs.PreferenceHelper;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class InstallDeviceFragment extends TSFragment {

    public static InstallDeviceFragment newInstance(Bundle bundle) {
        InstallDeviceFragment fragment = new InstallDeviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Kept at 1 (VIN path) only when no arguments are passed. With arguments present but no "type"
     * key, Bundle.getInt returns 0, which selects the EOBD path.
     */
    private int installType = 1;//0:安装eobd设备
    /**
     * Matched against the "diagModel" and "diagType" values of incoming events in isWrongEvent;
     * events that differ are ignored.
     */
    private String expectedModel = "0", expectedDiagType = "eobd2";
    private String softPackageId = "EOBD2";

    /**
     * Stays empty until checkSoftwareState reads it from preferences, so upgrade-flag keys written
     * before that contain no serial part.
     */
    private String serialNo = "";

    @Override
    protected int setLeftImg() {
        return R.mipmap.topbar_go_back;
    }

    @Override
    protected String setCenterTitle() {
        return getString(R.string.install_device);
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            installType = getArguments().getInt("type");
            if (getArguments().containsKey("soft_p_id")) {
                // Only replaced when the key is present, so "EOBD2" remains the default package.
                softPackageId = getArguments().getString("soft_p_id");
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setCenterTextColor(R.color.title_color);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.activity_install_device;
    }

    @OnClick(R.id.install_device_next)
    public void onClick(View view) {
        if (view.getId() == R.id.install_device_next) {
            // Taps arriving too close together are dropped so one press cannot start two screens.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            //跳转eobd
            if (installType == 0) {
                // The loading dialog stays up until an event of type 48, 54, 51 or 49 reaches
                // receiveEvent and hides it.
                showCenterLoading(getString(R.string.common_loading_tips));
                startEobdDiagnose();
            } else if (installType == 1) {
                //跳转读取vin
                startActivity(new Intent(getActivity(), VehicleInfoVINActivity.class));
            } else {
                //跳转其他车型
                startCarDiagnose(softPackageId);
            }
        }
    }

    @Override
    protected boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public void showCenterLoading(String content) {
        // The dialog can be null, in which case nothing is shown.
        if (mCenterLoadingDialog != null) {
            mCenterLoadingDialog.showStateIng(content, true);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
        if (event == null) {
            return;
        }
        // Failed events are logged but then dropped, so neither switch sees them.
        LogUtils.log("ykw", "install device fragment eventbus 监听:" + event.getEventType());
        // 只处理成功的事件
        if (!event.isSuccessful()) {
            return;
        }
        // The first switch keeps the upgrade flag and the second switch drives the screen. They
        // share no case values, so at most one of them acts on a given event.
        switch (event.getEventType()) {
            case 18:
            case 19:
                // The key joins the prefix, the serial and the package id. For example, serial ""
                // and package "EOBD2" give "tcar_software_has_upgradeEOBD2". Types 18 and 19 clear
                // the flag.
                PreferenceHelper.getInstance(getActivity()).putBoolean("tcar_software_has_upgrade" + serialNo + softPackageId, false);
                break;
            case 17:
                List softDownloadedInfoList;
                softDownloadedInfoList = (List) event.getData();
                // A non-empty list in the event data sets the flag to true. A null or empty list
                // sets it to false.
                if (softDownloadedInfoList != null && softDownloadedInfoList.size() > 0) {
                    //TCar的软件有更新
                    PreferenceHelper.getInstance(getActivity()).putBoolean("tcar_software_has_upgrade" + serialNo + softPackageId, true);
                } else {
                    PreferenceHelper.getInstance(getActivity()).putBoolean("tcar_software_has_upgrade" + serialNo + softPackageId, false);
                }
                break;
            default:
                break;
        }
        switch (event.getEventType()) {
            case 48:
                // Events 48, 54 and 49 must carry a Bundle as data, because isWrongEvent casts and
                // reads it without checks.
                if (isWrongEvent(event)) {
                    return;
                }
                hideCenterLoading();
                Log.i("ykw", "开始跳转eobd,模式0-----");
                checkSoftwareState();
                break;
            case 54://读取接头信息失败
                if (isWrongEvent(event)) { return; }
                LogUtils.log("ykw", "install device 读取接头信息失败,复位");
                hideCenterLoading();
                final MessageDialog readFailedDialog = new MessageDialog(getActivity());
                readFailedDialog.setCancelable(false);
                readFailedDialog.setPositiveButton(R.string.exitbtn, true, v -> onReadFailedDismiss(v));
                readFailedDialog.setMessage(getString(R.string.readinfo_failed_dialog_message));
                readFailedDialog.show();
                break;
            // Unlike 48, 54 and 49, this case and the next act without checking the event's model
            // and type.
            case 51://蓝牙连接取消
                LogUtils.log("ykw", "install device fragment 蓝牙连接取消");
                hideCenterLoading();
                break;
            case 52://退出诊断时该界面一起退出
                LogUtils.log("ykw", "install device 退出诊断时该界面一起退出");
                // Assumes the fragment is still attached; getActivity() would be null otherwise.
                getActivity().finish();
                break;
            case 49:
                if (isWrongEvent(event)) { return; }
                hideCenterLoading();
                final MessageDialog exitDialog = new MessageDialog(getActivity());
                exitDialog.setCancelable(false);
                exitDialog.setPositiveButton(R.string.exitbtn, true, v -> onExitDismiss(v));
                exitDialog.setMessage(getString(R.string.exit_dialog_message));
                exitDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when either key is missing or differs from the expected pair. For example,
     * diagModel "0" with diagType "eobd2" returns false, and the event is handled.
     */
    private boolean isWrongEvent(CommonEvent event) {
        Bundle bundle = (Bundle) event.getData();
        String model = bundle.getString("diagModel");
        String type = bundle.getString("diagType");
        LogUtils.log("ykw", "model-----" + model + ",type:" + type + "\n diagModel:" + expectedModel + ",diagType:" + expectedDiagType);
        return model == null || type == null || !model.equals(expectedModel) || !type.equals(expectedDiagType);
    }

    private static void onExitDismiss(View v) {
    }

    private static void onReadFailedDismiss(View v) {
    }

    /**
     * 判断软件包是否下载完成
     */
    private void checkSoftwareState() {
        // Guards against running after the fragment is detached, since every step below needs a
        // Context.
        if (getActivity() == null) { return; }
        serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
        CarIcon currentIcon = CarIconManager.getInstance(getActivity()).getCarIcon(serialNo, softPackageId);
        // Starts as true so that a missing icon is not treated as a deleted directory. A null icon
        // still leads to a download, because hasDownloadAllPackages below requires a non-null
        // icon.
        boolean isDirExists = true;//设备图标所对应目录是否存在
        if (currentIcon != null) {
            File currentFilePath = new File(currentIcon.getVehiclePath());
            isDirExists = currentFilePath.exists();
        }
        //设备目录已被删除，需重新下载
        if (!isDirExists) {
            startSoftDownload();
            return;
        }
        List<SoftwarePackage> packages = CarIconManager.getInstance(getActivity()).getSoftwarePackages(serialNo, softPackageId);
        //已下载完所有软件包的图标界面可以直接进入诊断界面
        boolean hasDownloadAllPackages = packages != null && packages.size() > 0 && currentIcon != null && currentIcon.getIsDownload();
        if (hasDownloadAllPackages) {
            // Reads the flag that receiveEvent stores under the same key built from serialNo and
            // softPackageId.
            boolean softHasUpgrade = PreferenceHelper.getInstance(getActivity()).getBoolean("tcar_software_has_upgrade" + serialNo + softPackageId, false);
            if (softHasUpgrade) {
                showUpgradeDialog();
            } else {
                //没有新的版本，可直接进入诊断界面
                if (DeviceUtils.hasInternet(getActivity())) {
                    // With a connection, a download is started for the same serial and package
                    // before diagnosis is launched. Without one, diagnosis starts directly.
                    SoftDownloadManager.getInstance(getActivity()).startDownload(serialNo, softPackageId, true);
                }
                startEobdDiagnose();
            }
        } else {
            startSoftDownload();
        }
    }

    /**
     * 启动诊断-EOBD
     */
    private void startEobdDiagnose() {
        Intent intent = new Intent(getActivity(), DiagnoseActivity.class);
        Bundle bundle = new Bundle();
        // Always sends package "EOBD2" and model "0", whatever softPackageId holds.
        bundle.putString("diagnose_id", "evtavo_obd");
        bundle.putString("diag_model", "0");
        bundle.putString("soft_p_id", "EOBD2");
        intent.putExtra("soft_data", bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 启动诊断-其他车型
     */
    private void startCarDiagnose(String softPackageId) {
        Intent intent = new Intent(getActivity(), DiagnoseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("diagnose_id", "car_diag");
        bundle.putString("diag_model", "0");
        // Unlike the EOBD launcher, this forwards the caller's package id.
        bundle.putString("soft_p_id", softPackageId);
        intent.putExtra("soft_data", bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 启动车型下载界面
     */
    private void startSoftDownload() {
        Intent intent = new Intent(getActivity(), DiagSoftDownloadActvitiy.class);
        intent.putExtra("softPackageID", softPackageId);
        // Request code 100 is the one onActivityResult waits for to start EOBD diagnosis.
        startActivityForResult(intent, 100);
    }

    /**
     * 更新提示
     */
    private void showUpgradeDialog() {
        MessageDialog dialog = new MessageDialog(getActivity());
        // The dialog can be cancelled without pressing either button, and then neither a download
        // nor diagnosis starts.
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.confirm, true, v -> onUpgradeConfirm(v));
        dialog.setNegativeButton(R.string.cancel_img, true, v -> onUpgradeCancel(v));
        dialog.setMessage(getString(R.string.software_has_upgrade));
        dialog.show();
    }

    private void onUpgradeConfirm(View v) {
        startSoftDownload();
    }

    private void onUpgradeCancel(View v) {
        //进入EOBD诊断
        startEobdDiagnose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared download manager used by checkSoftwareState when this screen goes
        // away.
        SoftDownloadManager.getInstance(getActivity()).release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled download screen leaves the user on this screen without starting diagnosis.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            //完成下载，进入eobd
            startEobdDiagnose();
        }
    }
}
