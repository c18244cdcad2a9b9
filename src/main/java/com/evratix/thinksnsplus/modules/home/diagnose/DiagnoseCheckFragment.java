/*
 * Runs a home-screen panel of vehicle-diagnosis shortcuts: a flashlight toggle, OBD diagnosis,
 * full-system diagnosis, maintenance functions and acceleration timing. Each tap goes through
 * onClick, which branches on the session status. When the status is 103, it then checks location
 * permission, Bluetooth state and a stored serial number before it hands off to openDiagnoseSoft
 * or to the download, upgrade and reset screens. A Bluetooth broadcast receiver, registered in
 * onCreate and removed in onDestroy, updates accelerationEnabled and the shared connection flag in
 * DiagnoseConstants, then notifies the connectNotify listener. The pendingType field remembers
 * which shortcut started a flow, so the Bluetooth result (request 1001) and the upgrade dialog's
 * cancel path can resume it; download results return under request 100.
 */
package com.evratix.thinksnsplus.modules.home.diagnose;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenix.session.SessionManager;
import com.renvenix.data.source.repository.DataRepository;
import com.renvenix.diagnose.Activity.Bluetooth.BluetoothActivity;
import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;
import com.renvenix.diagnose.Activity.downloadsoft.DiagSoftDownloadActvitiy;
import com.renvenix.diagnose.Common.DiagnoseInitializer;
import com.renvenix.diagnose.activity.maintanance.ResetActivity;
import com.renvenix.diagnose.activity.sn.SnHelper;
import com.renvenix.diagnose.activity.sn.SnListActivity;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;
import com.renvenix.diagnose.module.icon.SoftwarePackage;
import com.renvenix.diagnose.utils.download.SoftDownloadManager;
import com.renvenix.diagnose.widget.dialog.MessageDialog;
import com.renvenix.diagnose.widget.dialog.PermissionDialog;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DeviceConnector;
import com.renvenix.physics.utils.LogUtils;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.baseproject.utils.FastClickUtil;
import com.evratix.baseproject.widget.vin.BannerPopupWindow;
import com.evratix.common.utils.NetUtils;
import com.evratix.imsdk.utils.common.DeviceUtils;
import com.evratix.thinksnsplus.SnRegsterDialog;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.modules.home.acceleration.AccelerationTimerActivity;
import com.evratix.thinksnsplus.utils.AppStatisticalUtils;

import java.io.File;

import app.core.storage.prefs.PreferenceHelper;
import app.settings.StringUtils;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @describe 车联网容器，车联网
 */
public class DiagnoseCheckFragment extends TSFragment {
    /**
     * Filled by the application component's inject call in onCreate, so it is null before onCreate
     * has run.
     */
    @Inject
    DataRepository dataManager;

    /**
     * Bound to the obd_icon_ view; onClick swaps its image between the open and closed flashlight
     * icons to match flashlightOn.
     */
    @BindView(R.id.obd_icon_)
    ImageView ivFlashlight;

    /**
     * Assigned from getDefaultAdapter only when a non-speed shortcut is tapped, so it stays null
     * until the first such tap.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BannerPopupWindow bannerPopupWindow;

    /**
     * Compared, together with diagType, against the values carried in an event bundle by
     * isMismatchedDiag; it starts at "0".
     */
    private String diagModel = "0"; //车型
    /**
     * Starts as "eobd2"; isMismatchedDiag needs both this and diagModel to match for a bundle to
     * count as matching.
     */
    private String diagType = "eobd2"; // 车型分区id
    /**
     * Mirrors the last state passed to DeviceUtils.changeFlashLight, and decides both the icon and
     * the background drawn by updateFlashlightBackground.
     */
    private boolean flashlightOn;

    @BindView(R.id.diagnose_main_flash)
    RelativeLayout light;

    /**
     * Set true by the connection-success broadcast and false on ACL disconnect or when the adapter
     * turns off; a speed tap opens the timer directly only while this is true, and otherwise goes
     * through BluetoothActivity first.
     */
    private boolean accelerationEnabled;

    /**
     * Package id for OBD diagnosis; openDiagnoseSoft compares against it to open DiagnoseActivity
     * instead of the SN list, and onActivityResult matches download results against it.
     */
    private String obdSoftId = "EOBD2";

    /**
     * Package id for full-system diagnosis, and the one other value that onActivityResult accepts
     * from the download screen.
     */
    private String fullSysSoftId = "AUTOSEARCH";

    /**
     * Re-read from preferences under "serialNo" before each use; an empty value means no
     * registered serial, so the registration dialog is shown instead of continuing.
     */
    private String serialNo = "";

    // 待办功能的类型
    private int pendingType = 0;

    public static DiagnoseCheckFragment newInstance() {
        return new DiagnoseCheckFragment();
    }

    /**
     * Stays null until setConnectNotify is called; setAccelerationEnabled checks for null before
     * calling it.
     */
    private DiagnoseFragment.ConnectNotify connectNotify;

    /** The diagnose tab is told here when the device link changes. */
    public void setConnectNotify( DiagnoseFragment.ConnectNotify connectNotify ) {
        this.connectNotify = connectNotify;
    }

    @Override
    protected boolean usePermisson() {
        return true;
    }

    @Override
    protected boolean setUseSatusbar() {
        return false;
    }

    @Override
    protected boolean setUseStatusView() {
        return true;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Injection has to run before anything reads dataManager.
        AppApplication.AppComponentHolder.getAppComponent().inject( this );
        // DiagnoseInitializer.prepare runs on a plain background thread so onCreate does not wait
        // for it; getActivity() is evaluated on that thread when it runs.
        new Thread() {
            public void run() {
                DiagnoseInitializer.prepare( getActivity() );
            }
        }.start();

        // 注册蓝牙广播
        registerBluetoothReceiver();
    }

    @Override
    public void showCenterLoading( String message ) {
        // Shows the loading state only when the base class has created mCenterLoadingDialog;
        // otherwise the call does nothing.
        if ( mCenterLoadingDialog != null ) {
            // 显示加载中画面
            mCenterLoadingDialog.showStateIng( message, true );
        }
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.diagnose_main_check;
    }

    @Override
    protected boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    protected boolean setStatusbarGrey() {
        return true;
    }

    @Override
    protected int setLeftImg() {
        return 0;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView( View rootView ) {
        super.initView( rootView );
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread as subscribed, and ignores null or unsuccessful events. Types 66 to
     * 69 show a license-related snackbar and record a failed statistics task, 73 only shows a
     * network message, 71 and 82 to 84 only record a statistics task, and any other type is
     * ignored.
     */
    @Subscriber( mode = ThreadMode.MAIN )
    public void receiveEvent( CommonEvent event ) {
        if ( event != null && event.isSuccessful() ) {
            LogUtils.log( "eventlog", "diagnose check fragment eventbus 监听:" + event.getEventType() );
            switch ( event.getEventType() ) {
                // Types 66 and 67 show the same message and differ only in the last argument
                // passed to the statistics task.
                case 66:
                    // 加密狗读取license失败
                    showSnackErrorMessage( getString( R.string.encryption_read_license_failed ) );
                    AppStatisticalUtils.addAppStatisticalTask( getContext(), 3, false, 100, 42 );
                    break;
                case 67:
                    showSnackErrorMessage( getString( R.string.encryption_read_license_failed ) );
                    AppStatisticalUtils.addAppStatisticalTask( getContext(), 3, false, 100, 43 );
                    break;
                case 68:
                    // 获取serverLicense失败
                    showSnackErrorMessage( getString( R.string.encryption_get_server_license_failed ) );
                    AppStatisticalUtils.addAppStatisticalTask( getContext(), 3, false, 500, 44 );
                    break;
                case 69:
                    // 加密狗验证失败
                    showSnackErrorMessage( getString( R.string.encryption_check_license_failed ) );
                    AppStatisticalUtils.addAppStatisticalTask( getContext(), 3, false, 501, 44 );
                    break;
                case 71:
                    AppStatisticalUtils.addAppStatisticalTask( getContext(), 3, true, 201, 47 );
                    break;
                case 73:
                    showSnackErrorMessage( getString( R.string.common_network_unavailable ) );
                    break;
                case 82:
                    AppStatisticalUtils.addAppStatisticalTask( getContext(), 6, true );
                    break;
                case 83:
                    AppStatisticalUtils.addAppStatisticalTask( getContext(), 6, false );
                    break;
                case 84:
                    AppStatisticalUtils.addAppStatisticalTask( getContext(), 4, true );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Expects the event data to be a Bundle. It returns false only when both "diagModel" and
     * "diagType" are present and equal the fields. For example, with the defaults, "0" and "eobd2"
     * give false, while "0" and "abc", or a missing key, give true.
     */
    private boolean isMismatchedDiag( CommonEvent event ) {
        Bundle bundle = (Bundle) event.getData();
        String model = bundle.getString( "diagModel" );
        String type = bundle.getString( "diagType" );
        Log.i( "diaglog", "model-----" + model + ",type:" + type + "\n diagModel:" + diagModel + ",diagType:" + diagType );
        if ( model == null || type == null )
            return true;

        if ( model.equals( diagModel ) && type.equals( diagType ) ) {
            return false;
        }
        return true;
    }

    /**
     * Bound to the five shortcut views; the flashlight is handled first and never depends on the
     * session status.
     */
    @OnClick( {
            R.id.diagnose_main_fullsys_layout, R.id.diagnose_main_obd_layout,
            R.id.diagnose_main_speed, R.id.diagnose_main_maintenance_layout,
            R.id.diagnose_main_flash
    } )
    public void onClick( View view ) {
        // Drops rapid repeat taps before anything changes, so a double tap neither clears the
        // statistics twice nor launches two screens.
        if ( FastClickUtil.isFastClick() ) return;
        // 每次点击时清理数据
        clearStatisticalData();
        // Sets pendingType to 0 so that a later upgrade-dialog cancel is not mistaken for a
        // maintenance flow.
        if ( view.getId() == R.id.diagnose_main_flash ) { // 手电筒
            pendingType = 0;
            if ( !flashlightOn ) {
                ivFlashlight.setImageResource( R.mipmap.index_carmain_flashlight_open );
                flashlightOn = true;
                DeviceUtils.changeFlashLight( flashlightOn, getContext() );
            } else {
                ivFlashlight.setImageResource( R.mipmap.index_carmain_flashlight );
                flashlightOn = false;
                DeviceUtils.changeFlashLight( flashlightOn, getContext() );
            }
            // Called after the flag flips, so the background shows the new state.
            updateFlashlightBackground();
        } else if ( SessionManager.getInstance().status == 103 ) {
            // With status 103, location permission comes first when the connector reports it needs
            // it. Confirming the PermissionDialog requests ACCESS_COARSE_LOCATION, and
            // handleResult then repeats the same speed, Bluetooth, serial and shortcut steps as
            // the branches below. Cancelling does nothing.
            if ( DeviceConnector.getInstance().needsLocationPermission() && !mRxPermissions.isGranted( Manifest.permission.ACCESS_COARSE_LOCATION ) ) {
                new PermissionDialog( mActivity, 2, new PermissionDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        // The request completes asynchronously, so the tapped view is captured and
                        // passed on to handleResult.
                        mRxPermissions.request( Manifest.permission.ACCESS_COARSE_LOCATION ).subscribe( granted -> handleResult( view, granted ) );
                    }

                    @Override
                    public void onCancel() {

                    }

                    // When permission is granted, follows the same flow as the non-dialog branches
                    // below; when it is denied, sends the user to the app's system settings page.
                    private void handleResult( View view, Boolean granted ) {
                        if ( granted ) {
                            if ( view.getId() == R.id.diagnose_main_speed ) { //加速检测
                                serialNo = PreferenceHelper.getInstance( getActivity() ).getString( "serialNo" );
                                if ( StringUtils.isEmpty( serialNo ) ) {
                                    showSnRegisterDialog();
                                    return;
                                }
                                pendingType = 4;
                                if ( accelerationEnabled ) {
                                    startActivity( new Intent( mActivity, AccelerationTimerActivity.class ) );
                                } else {
                                    startActivityForResult( new Intent( mActivity, BluetoothActivity.class ), 1001 );
                                }
                            } else {
                                // Turning the adapter on only starts it, and this tap goes no
                                // further; the user must tap again once Bluetooth is on, because
                                // the receiver only logs STATE_ON.
                                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                if ( !bluetoothAdapter.isEnabled() ) { // 蓝牙没打开，开启蓝牙
                                    bluetoothAdapter.enable();
                                } else {
                                    serialNo = PreferenceHelper.getInstance( getActivity() ).getString( "serialNo" );
                                    if ( StringUtils.isEmpty( serialNo ) ) {
                                        showSnRegisterDialog();
                                        return;
                                    }
                                    if ( view.getId() == R.id.diagnose_main_obd_layout ) { //obd诊断
                                        pendingType = 2;
                                        openDiagnoseSoft( obdSoftId );
                                    } else if ( view.getId() == R.id.diagnose_main_fullsys_layout ) { // 全系统诊断
                                        pendingType = 1;
                                        openDiagnoseSoft( fullSysSoftId );
                                    } else if ( view.getId() == R.id.diagnose_main_maintenance_layout ) {
                                        // Maintenance repeats openDiagnoseSoft's checks for
                                        // "AUTOSEARCH" but ends at ResetActivity instead of the SN
                                        // list; pendingType 3 makes a cancelled upgrade dialog end
                                        // there too.
                                        pendingType = 3;
                                        if ( getActivity() != null ) {
                                            serialNo = PreferenceHelper.getInstance( getActivity() ).getString( "serialNo" );
                                            // 读取车标
                                            CarIcon carIcon = CarIconManager.getInstance( getActivity() ).getCarIcon( serialNo, "AUTOSEARCH" );
                                            if ( carIcon != null ) {
                                                // 车标对应的软件目录不存在时重新下载
                                                if ( !new File( carIcon.getVehiclePath() ).exists() ) {
                                                    startSoftDownload( "AUTOSEARCH" );
                                                    return;
                                                }
                                            }
                                            List<SoftwarePackage> list = CarIconManager.getInstance( getActivity() ).getSoftwarePackages( serialNo, "AUTOSEARCH" );
                                            // 根据如果不为空并且不为0并且车标下载成功
                                            if ( list == null || list.size() <= 0 || carIcon == null || !carIcon.getIsDownload() ) {
                                                startSoftDownload( "AUTOSEARCH" );
                                            } else {
                                                // 此时判断是否有新版本可升级
                                                boolean isUpgrade = PreferenceHelper.getInstance( getActivity() )
                                                        .getBoolean( "tcar_software_has_upgrade" + serialNo + "AUTOSEARCH", false );
                                                if ( isUpgrade ) { // 有新版本升级
                                                    showUpgradeDialog( "AUTOSEARCH" );
                                                } else {
                                                    // 有网络先检测是否有更新，后台开启 SoftDownloadManager 中更新
                                                    if ( DeviceUtils.hasInternet( getActivity() ) ) {
                                                        SoftDownloadManager.getInstance( getActivity() ).startDownload( serialNo, "AUTOSEARCH", true );
                                                    }
                                                    if ( mActivity != null && !isDetached() && isAdded() ) {
                                                        startActivity( new Intent( mActivity, ResetActivity.class ) );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Opens the details screen for this package so the permission can be
                            // granted by hand; if no activity handles it, the exception is only
                            // printed.
                            Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
                            Uri uri = Uri.fromParts( "package", mActivity.getPackageName(), null );
                            intent.setData( uri );
                            try {
                                mActivity.startActivity( intent );
                            } catch ( Exception e ) {
                                e.printStackTrace();
                            }
                        }
                    }
                } ).show();
            } else if ( view.getId() == R.id.diagnose_main_speed ) { //加速检测
                // A registered serial is required before acceleration timing. With a live
                // connection the timer opens directly; otherwise BluetoothActivity opens under
                // 1001, and onActivityResult opens the timer afterwards because pendingType is 4.
                serialNo = PreferenceHelper.getInstance( getActivity() ).getString( "serialNo" );
                if ( StringUtils.isEmpty( serialNo ) ) {
                    showSnRegisterDialog();
                    return;
                }
                pendingType = 4;
                if ( accelerationEnabled ) {
                    startActivity( new Intent( mActivity, AccelerationTimerActivity.class ) );
                } else {
                    startActivityForResult( new Intent( mActivity, BluetoothActivity.class ), 1001 );
                }
            } else {
                // Turning the adapter on ends this tap; nothing resumes automatically when the
                // state changes to on.
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if ( !bluetoothAdapter.isEnabled() ) { // 蓝牙没打开，开启蓝牙
                    bluetoothAdapter.enable();
                } else {
                    // The serial is read only after the adapter check, so an unregistered device
                    // still gets Bluetooth switched on first.
                    serialNo = PreferenceHelper.getInstance( getActivity() ).getString( "serialNo" );
                    if ( StringUtils.isEmpty( serialNo ) ) {
                        showSnRegisterDialog();
                        return;
                    }
                    // OBD and full-system diagnosis differ only in the package id passed to
                    // openDiagnoseSoft and in the pendingType recorded.
                    if ( view.getId() == R.id.diagnose_main_obd_layout ) { //obd诊断
                        pendingType = 2;
                        openDiagnoseSoft( obdSoftId );
                    } else if ( view.getId() == R.id.diagnose_main_fullsys_layout ) { // 全系统诊断
                        pendingType = 1;
                        openDiagnoseSoft( fullSysSoftId );
                    } else if ( view.getId() == R.id.diagnose_main_maintenance_layout ) {
                        // pendingType 3 marks the maintenance flow so onUpgradeCancelled can tell
                        // it apart from full-system diagnosis, since both use "AUTOSEARCH".
                        pendingType = 3;
                        if ( getActivity() != null ) {
                            serialNo = PreferenceHelper.getInstance( getActivity() ).getString( "serialNo" );
                            // 读取车标
                            CarIcon carIcon = CarIconManager.getInstance( getActivity() ).getCarIcon( serialNo, "AUTOSEARCH" );
                            // An icon whose vehicle directory is missing on disk forces a fresh
                            // download, and the flow stops there.
                            if ( carIcon != null ) {
                                // 车标对应的软件目录不存在时重新下载
                                if ( !new File( carIcon.getVehiclePath() ).exists() ) {
                                    startSoftDownload( "AUTOSEARCH" );
                                    return;
                                }
                            }
                            // A download starts when the package list is null or empty, the icon
                            // is missing, or the icon is not marked as downloaded; only when all
                            // of these pass does the upgrade check run.
                            List<SoftwarePackage> list = CarIconManager.getInstance( getActivity() ).getSoftwarePackages( serialNo, "AUTOSEARCH" );
                            // 根据如果不为空并且不为0并且车标下载成功
                            if ( list == null || list.size() <= 0 || carIcon == null || !carIcon.getIsDownload() ) {
                                startSoftDownload( "AUTOSEARCH" );
                            } else {
                                // 此时判断是否有新版本可升级
                                boolean isUpgrade = PreferenceHelper.getInstance( getActivity() )
                                        .getBoolean( "tcar_software_has_upgrade" + serialNo + "AUTOSEARCH", false );
                                // The flag key joins the prefix, the serial and "AUTOSEARCH"; for
                                // serial 123 it reads "tcar_software_has_upgrade123AUTOSEARCH",
                                // defaulting to false.
                                if ( isUpgrade ) { // 有新版本升级
                                    showUpgradeDialog( "AUTOSEARCH" );
                                } else {
                                    // 有网络先检测是否有更新，后台开启 SoftDownloadManager 中更新
                                    if ( DeviceUtils.hasInternet( getActivity() ) ) {
                                        // When internet is available, starts a SoftDownloadManager
                                        // download for the same serial and package with true as
                                        // the third argument; ResetActivity opens whether or not
                                        // this runs.
                                        SoftDownloadManager.getInstance( getActivity() ).startDownload( serialNo, "AUTOSEARCH", true );
                                    }
                                    // Starts the screen only while the fragment is still attached
                                    // to its activity.
                                    if ( mActivity != null && !isDetached() && isAdded() ) {
                                        startActivity( new Intent( mActivity, ResetActivity.class ) );

                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if ( SessionManager.getInstance().status == 105 && NetUtils.netIsConnected( AppApplication.getContext() ) ) {
            // With status 105 and a network connection, shows loading and sends the stored serial
            // to the session manager again; with status 105 and no network, the next branch shows
            // an error instead.
            String code = PreferenceHelper.getInstance( mActivity ).getString( "serialNo" );
            showCenterLoading( R.string.loading, true );
            SessionManager.getInstance().sendSerialNo( code );
        } else if ( SessionManager.getInstance().status == 105 ) {
            showSnackErrorMessage( getString( R.string.err_net_not_work ) );
        } else if ( SessionManager.getInstance().status == 102 ) {
            // Status 102 only shows the loading state; no request is sent from here.
            showCenterLoading( R.string.loading, true );
        } else if ( SessionManager.getInstance().status == 104 ) {
            // Status 104 shows a load-failure message; any other status makes the tap do nothing.
            showSnackErrorMessage( getString( R.string.load_soft_list_failed ) );
        }
    }

    /**
     * 注册蓝牙监听
     */
    private void registerBluetoothReceiver() {
        // Listens for ACL disconnects, adapter state changes and the custom connection-success
        // action; it is registered on the host activity, which onDestroy also uses to unregister
        // it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( BluetoothDevice.ACTION_ACL_DISCONNECTED );
        intentFilter.addAction( BluetoothAdapter.ACTION_STATE_CHANGED );
        intentFilter.addAction( "action.bt.device.con.success" );
        getActivity().registerReceiver( bluetoothReceiver, intentFilter );
    }

    /**
     * Created with the fragment, so the field is set before onCreate registers it.
     */
    BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
            String action = intent.getAction();
            // Dispatches on the action string; only the three registered actions do any work.
            switch ( action ) {
                case BluetoothDevice.ACTION_ACL_DISCONNECTED: // 蓝牙断开连接
                    LogUtils.log( "btlog", "首页广播  蓝牙断开连接 》》》》》》》》》》》" );
                    // A link drop clears the shared connection flag, disconnects and then releases
                    // the connector, and turns acceleration off, which also notifies the listener.
                    DiagnoseConstants.driviceConnStatus = false;
                    // 蓝牙断开 暂停测速
                    DeviceConnector.getInstance().disconnect();
                    DeviceConnector.getInstance().release();
                    setAccelerationEnabled( false );
                    break;

                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra gives -1, which matches no case and is ignored.
                    final int state = intent.getIntExtra( BluetoothAdapter.EXTRA_STATE, -1 );
                    switch ( state ) {
                        case BluetoothAdapter.STATE_OFF:
                        // TURNING_OFF gets the same teardown as OFF, so the connector is released
                        // before the adapter is fully down.
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            LogUtils.log( "btlog", "首页广播  蓝牙状态已经关闭 》》》》》》》》》》》" );
                            DiagnoseConstants.driviceConnStatus = false;
                            // 蓝牙断开 暂停测速
                            DeviceConnector.getInstance().disconnect();
                            DeviceConnector.getInstance().release();
                            setAccelerationEnabled( false );
                            break;
                        // Turning on only logs; no pending tap is resumed from here.
                        case BluetoothAdapter.STATE_ON:
                            LogUtils.log( "btlog", "首页广播  蓝牙状态已经打开 》》》》》》》》》》》" );
                            break;
                    }
                    break;

                case "action.bt.device.con.success":
                    LogUtils.log( "btlog", "首页广播  蓝牙连接成功 》》》》》》》》》》》" );
                    // The success broadcast is the only place in this class, besides a 1001
                    // result, that sets the shared flag true; it also allows acceleration timing.
                    DiagnoseConstants.driviceConnStatus = true;
                    setAccelerationEnabled( true );
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 是否可以进行加速测试
     */
    private void setAccelerationEnabled( boolean enabled ) {
        // Stores the value and then notifies the listener on every call, even when the value is
        // unchanged.
        this.accelerationEnabled = enabled;
        if ( connectNotify != null ) {
            connectNotify.notifyConnect();
        }
    }

    /**
     * 将车辆信息置回默认值
     */
    void clearStatisticalData() {
        // Sets the four statistical vehicle keys to empty strings; onClick calls this on every
        // accepted tap before it branches.
        PreferenceHelper.getInstance( getActivity() ).putString( "statistical_vin", "" );
        PreferenceHelper.getInstance( getActivity() ).putString( "statistical_car_packageid", "" );
        PreferenceHelper.getInstance( getActivity() ).putString( "statistical_car_brand", "" );
        PreferenceHelper.getInstance( getActivity() ).putString( "statistical_car_year", "" );
    }

    /**
     * 打开诊断软件
     *
     * @param softPackageID
     */
    private void openDiagnoseSoft( String softPackageID ) {
        // Does nothing without an activity. For example, for "EOBD2" with an existing icon
        // directory, a non-empty package list, a downloaded icon and no upgrade flag, it may start
        // a background download and then opens DiagnoseActivity. Any failed check sends the user
        // to the download screen instead, and a set flag shows the upgrade dialog.
        if ( getActivity() != null ) {
            serialNo = PreferenceHelper.getInstance( getActivity() ).getString( "serialNo" );
            // 读取车标
            CarIcon carIcon = CarIconManager.getInstance( getActivity() ).getCarIcon( serialNo, softPackageID );
            if ( carIcon != null ) {
                // 车标对应的软件目录不存在时重新下载
                if ( !new File( carIcon.getVehiclePath() ).exists() ) {
                    startSoftDownload( softPackageID );
                    return;
                }
            }
            List<SoftwarePackage> list = CarIconManager.getInstance( getActivity() ).getSoftwarePackages( serialNo, softPackageID );
            // 根据如果不为空并且不为0并且车标下载成功
            if ( list == null || list.size() <= 0 || carIcon == null || !carIcon.getIsDownload() ) {
                // Download results come back under request 100, where onActivityResult calls this
                // method again to recheck.
                startSoftDownload( softPackageID );
            } else {
                // 此时判断是否有新版本可升级
                boolean isUpgrade = PreferenceHelper.getInstance( getActivity() )
                        .getBoolean( "tcar_software_has_upgrade" + serialNo + softPackageID, false );
                if ( isUpgrade ) { // 有新版本升级
                    showUpgradeDialog( softPackageID );
                } else {
                    // 有网络先检测是否有更新，后台开启 SoftDownloadManager 中更新
                    if ( DeviceUtils.hasInternet( getActivity() ) ) {
                        SoftDownloadManager.getInstance( getActivity() ).startDownload( serialNo, softPackageID, true );
                    }
                    // Only the OBD id leads to DiagnoseActivity; full-system or any other id goes
                    // to the SN list through openResetSoft.
                    if ( softPackageID.equals( obdSoftId ) ) {
                        startDiagnoseActivity();
                    } else {
                        openResetSoft( softPackageID );
                    }
                }
            }
        }
    }

    private void startDiagnoseActivity() {
        // Packs a fixed diagnose id, model "0" and the OBD package id into a Bundle under
        // "soft_data"; it is started through the activity, so no result returns to this fragment.
        Intent intent = new Intent( getActivity(), DiagnoseActivity.class );
        Bundle bundle = new Bundle();
        bundle.putString( "diagnose_id", "evtavo_obd" );
        bundle.putString( "diag_model", "0" );
        bundle.putString( "soft_p_id", obdSoftId );
        intent.putExtra( "soft_data", bundle );
        getActivity().startActivity( intent );
    }

    /**
     * 重置标配
     *
     * @param softPackageID
     */
    private void openResetSoft( String softPackageID ) {
        // The package id is not used; this always opens the SN list through SnHelper.
        SnHelper.getInstance().openSnList( getActivity() );
    }

    /**
     * 开始下载软件资源
     *
     * @param softPackageID
     */
    private void startSoftDownload( String softPackageID ) {
        // Started for result under 100; when the screen returns OK with an "s_p_id" extra,
        // onActivityResult resumes openDiagnoseSoft for that id.
        Intent intent = new Intent( getActivity(), DiagSoftDownloadActvitiy.class );
        intent.putExtra( "softPackageID", softPackageID );
        startActivityForResult( intent, 100 );
    }

    /**
     * 打开升级界面
     *
     * @param softPackageID
     */
    private void showUpgradeDialog( final String softPackageID ) {
        // The dialog can be cancelled. Confirm goes to the download screen, while the cancel
        // button still opens the software through onUpgradeCancelled.
        MessageDialog messageDialog = new MessageDialog( getActivity() );
        messageDialog.setCancelable( true );
        messageDialog.setPositiveButton( R.string.confirm, true, v -> onUpgradeConfirmed( softPackageID, v ) );
        messageDialog.setNegativeButton( R.string.cancel_img, true, v -> onUpgradeCancelled( softPackageID, v ) );
        messageDialog.setMessage( getString( R.string.software_has_upgrade ) );
        messageDialog.show();
    }

    private void onUpgradeConfirmed( String softPackageID, View view ) {
        // Confirming goes to the download screen, so the software opens only after the result
        // comes back under request 100.
        startSoftDownload( softPackageID );
    }

    /**
     * Cancelling the upgrade opens the software the dialog was shown for, as it stands: the
     * maintenance functions, the OBD diagnosis or the package.
     */
    private void onUpgradeCancelled( String softPackageID, View view ) {
        // 暂不升级打开诊断软件
        // 如果取消，则需要打开软件
        if ( pendingType == 3 ) {
            // pendingType is checked before the package id because maintenance also uses
            // "AUTOSEARCH"; without this check it would open the SN list instead of ResetActivity.
            startActivity( new Intent( mActivity, ResetActivity.class ) );
        } else if ( softPackageID.equals( obdSoftId ) ) {
            startDiagnoseActivity();
        } else {
            openResetSoft( softPackageID );
        }
    }

    /**
     * Only a callback of type 1 opens SnListActivity, with flag "1"; any other type just closes
     * the dialog.
     */
    public void showSnRegisterDialog() {
        new SnRegsterDialog( mActivity, 1, new SnRegsterDialog.OnSnRegisterListener() {
            @Override
            public void onSnRegister( int type ) {
                if ( type == 1 ) {//进入输入界面
                    startActivity( new Intent( mActivity, SnListActivity.class )
                            .putExtra( "flag", "1" ) );
                }
            }
        } ).show();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // A successful Bluetooth screen marks the device as connected, and opens the timer only
        // when that screen was reached from the speed shortcut (pendingType 4).
        if ( requestCode == 1001 && resultCode == Activity.RESULT_OK ) {
            DiagnoseConstants.driviceConnStatus = true;
            if ( pendingType == 4 ) {
                startActivity( new Intent( mActivity, AccelerationTimerActivity.class ) );
            }
        }

        // Only an OK result with a non-empty "s_p_id" that equals obdSoftId or fullSysSoftId
        // re-enters openDiagnoseSoft, which runs all its checks again; other ids or null data are
        // only logged or ignored.
        if ( requestCode == 100 && resultCode == Activity.RESULT_OK ) {
            if ( data != null ) {
                String s_p_id = data.getStringExtra( "s_p_id" );
                LogUtils.log( "btlog", "主界面  收到下载界面关闭后的回传值   s_p_id == " + s_p_id );
                if ( !TextUtils.isEmpty( s_p_id ) ) {
                    if ( s_p_id.equals( obdSoftId ) ) {
                        openDiagnoseSoft( obdSoftId );
                    } else if ( s_p_id.equals( fullSysSoftId ) ) {
                        openDiagnoseSoft( fullSysSoftId );
                    }
                }
            } else {
                LogUtils.log( "btlog", "主界面  收到下载界面关闭后的回传值   data ==  null " );
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from the host activity, pairing with registerBluetoothReceiver
        // in onCreate.
        super.onDestroy();
        if ( bluetoothReceiver != null ) {
            getActivity().unregisterReceiver( bluetoothReceiver );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint( boolean isVisibleToUser ) {
        super.setUserVisibleHint( isVisibleToUser );
    }

    /**
     * 更换闪光灯背景
     */
    private void updateFlashlightBackground() {
        // Draws the light-on or light-off background to match flashlightOn; onClick calls this
        // after each toggle.
        if ( flashlightOn ) {
            light.setBackgroundResource( R.mipmap.icon_light_on );
        } else {
            light.setBackgroundResource( R.mipmap.icon_light );
        }
    }

}
