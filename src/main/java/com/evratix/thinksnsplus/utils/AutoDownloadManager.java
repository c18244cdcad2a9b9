/*
 * Queues software package downloads through OkDownload for a device serial number. startUpgrade
 * adds the EOBD2, AUTOSEARCH and DEMO ids if they are absent, stores the serial and the id list,
 * then runs request code 11 through AsyncTaskManager. doInBackground reads that serial's CarIcon
 * rows from CarIconDao, keeps those whose package id is listed and flags each against the version
 * UpgradeUtils reports. onSuccess then appends them to mUpgradeLists and calls downSoft for each
 * one. downSoft keys a task by serial plus version detail id, and either acts on an existing task
 * by its status or builds, saves and starts a new one. One shared instance sits in mInstance and
 * is published to ApplicationConfig.autoDownload.
 */
package com.evratix.thinksnsplus.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvenix.diagnose.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.framework.network.http.HttpException;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.evratix.common.comment.IAutoDownload;
import com.evratix.common.config.ApplicationConfig;
import com.evratix.common.utils.DeviceUtils;
import com.evratix.common.utils.MLog;

import app.settings.StringUtils;
import app.settings.AppStorage;
import app.core.diag.data.license.LicenseUtils;
import app.core.diag.tools.PermissionUtils;
import app.core.diag.tools.upgrade.UpgradeUtils;
import app.core.storage.prefs.PreferenceHelper;
import app.core.common.task.async.AsyncTaskManager;
import app.core.common.task.async.AsyncTaskCallback;
import com.evratix.baseproject.utils.LanguageUtils;
import com.evratix.baseproject.utils.LanguageIds;
import sdk.core.diagnose.data.constants.CarIconDao;
import app.core.diag.data.upgrade.action.UpgradeAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoDownloadManager implements AsyncTaskCallback, IAutoDownload {

    private Context context;
    private UpgradeAction upgradeAction;
    /**
     * Replaced in initUpgrade by DeviceUtils.getAppBit(), so "32" only holds while the constructor
     * runs.
     */
    public String apkbit = "32";
    /**
     * Both are set once in initUpgrade from the current locale; lanId is the one passed to
     * UpgradeUtils.getVersion.
     */
    private String lanId, defaultLanId;
    /**
     * Null until the first startUpgrade, which afterwards clears it in place, so the lock taken on
     * it in onSuccess stays on the same object.
     */
    private List<CarIcon> mUpgradeLists;
    /**
     * Comma-joined package ids built by startUpgrade and split again in doInBackground.
     */
    private String mSoftPackageId;
    private String serialNo;
    private UpgradeUtils mUpgradeUtils;
    private DiagnoseRunningInfo diagnoseRunningInfo;
    public DownloadTask task;
    private LicenseUtils licenseUtils;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile AutoDownloadManager mInstance;
    private AsyncTaskManager mAsyncTaskManager;

    public AutoDownloadManager(Context context) {
        this.context = context;
        initUpgrade();
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument. After release() clears mInstance, the next call builds a fresh manager.
     */
    public static AutoDownloadManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AutoDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new AutoDownloadManager(context);
                }
            }
        }
        ApplicationConfig.autoDownload = mInstance;
        return mInstance;
    }

    /**
     * Locale traces: zh-TW gives the TW id with DEFAULT as fallback, zh-HK gives HK with DEFAULT,
     * other zh gives CN for both, and for example "en" gives the id for "en" with DEFAULT.
     */
    private void initUpgrade() {
        mAsyncTaskManager = AsyncTaskManager.getInstance(context);
        upgradeAction = new UpgradeAction(context);
        mUpgradeUtils = new UpgradeUtils(context);
        apkbit = DeviceUtils.getAppBit();
        if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
            if (LanguageUtils.getCountry().equalsIgnoreCase("TW")) {
                lanId = LanguageUtils.getLanId(LanguageIds.TW);
                defaultLanId = LanguageUtils.getLanId(LanguageIds.DEFAULT);
            } else if (LanguageUtils.getCountry().equalsIgnoreCase("HK")) {
                lanId = LanguageUtils.getLanId(LanguageIds.HK);
                defaultLanId = LanguageUtils.getLanId(LanguageIds.DEFAULT);
            } else {
                lanId = defaultLanId = LanguageUtils.getLanId(LanguageIds.CN);
            }
        } else {
            lanId = LanguageUtils.getLanId(LanguageUtils.getLanguage());
            defaultLanId = LanguageUtils.getLanId(LanguageIds.DEFAULT);
        }
    }

    /**
     * Queues every collected icon with no listener, whether or not doInBackground flagged it as
     * checked; it runs inside onSuccess while the list lock is held.
     */
    private void startDownload() {
        if (mUpgradeLists == null) {
            return;
        }
        for (int i = 0; i < mUpgradeLists.size(); i++) {
            downSoft(mUpgradeLists.get(i), serialNo, null);
        }
    }

    @Override
    public void pauseAllRequest() {
        OkDownload.getInstance().pauseAll();
    }

    public void cancelAllRequest() {
        // Loads every task stored in DownloadManager into OkDownload first, so the pause and
        // remove below also reach tasks not yet in memory.
        OkDownload.restore(DownloadManager.getInstance().getAll());
        OkDownload.getInstance().pauseAll();
        OkDownload.getInstance().removeAll();
    }

    /**
     * 取消或者暂停其他的传输
     *
     * @param tag
     */
    @Override
    public void pauseOtherRequest(String tag) {
        OkDownload.getInstance().pauseOther(tag);
    }

    /**
     * 开始所有的传输
     *
     */
    @Override
    public void startAllRequest() {
        OkDownload.getInstance().startAll();
    }

    /**
     * Cancels pending background work and drops the singleton so that getInstance makes a new
     * manager next time.
     */
    public void release() {
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.cancelAll();
            mAsyncTaskManager = null;
        }
        mInstance = null;
    }


    @Override
    public Object doInBackground(int requestCode) throws HttpException {

        // Only code 11 does work; any other code returns null, and onSuccess ignores null.
        switch (requestCode) {
            case 11:
                // Reads this manager's own context, which release() leaves in place.
                List<CarIcon> carIcons = CarIconDao.getInstance(context).queryBySerialNo(serialNo);
                List<CarIcon> upgradeList = new ArrayList<>();
                // Whole ids of the comma-joined id list match, not an id contained in a longer one.
                List<String> requestedIds = Arrays.asList(mSoftPackageId.split(","));
                // No rows for the serial yields null rather than an empty list, so nothing is
                // appended or downloaded.
                if (carIcons != null && carIcons.size() > 0) {
                    for (CarIcon tiem : carIcons) {
                        if (requestedIds.contains(tiem.getSoftPackageId())) {
                            String version = mUpgradeUtils.getVersion(serialNo, tiem.getSoftPackageId(), lanId);
                            // Every matched icon gets type 3, the same type startHMLSystemSoft
                            // queries by.
                            tiem.setType(3);
                            // Checked only when StringUtils.isNewerVersion(row version, version
                            // from UpgradeUtils) is true; the icon is added to the result either
                            // way.
                            if (StringUtils.isNewerVersion(tiem.getVersionNo(), version)) {
                                tiem.setChecked(true);
                            } else {
                                tiem.setChecked(false);
                            }
                            upgradeList.add(tiem);
                        }
                    }
                    return upgradeList;
                } else {
                    return null;
                }
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (result != null) {
            // The unchecked cast relies on code 11 returning a List<CarIcon>. Locking the list
            // means mUpgradeLists must already exist, which startUpgrade ensures before it calls
            // request(11).
            synchronized (mUpgradeLists) {
                mUpgradeLists.addAll((List<CarIcon>) result);
                startDownload();
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {

    }

    public void request(int requestCode) {
        // Hands this object to AsyncTaskManager as the callback, so the same requestCode comes
        // back to doInBackground and then to onSuccess or onFailure.
        mAsyncTaskManager.execute(requestCode, true, this);
    }


    /**
     * 开始HML的预装软件下载
     */
    public void startHMLSystemSoft(){
        // Uses the serial saved under the "serialNo" preference, not the one passed to
        // startUpgrade.
        String hmlSerialNumber = PreferenceHelper.getInstance(ApplicationConfig.context).getString("serialNo");
        if(PermissionUtils.isPermitted()){//判断权限
            // Reads the type-3 rows, the type doInBackground sets on the icons it matches.
            List<CarIcon> hmlSystemCarIcons = CarIconDao.getInstance(ApplicationConfig.context).queryBySerialNoAndType(hmlSerialNumber,3);
            for(CarIcon icon :hmlSystemCarIcons){//遍历是否下载
                // Icons already marked downloaded are skipped.
                if(!icon.getIsDownload()){
                    downSoft(icon,hmlSerialNumber);
                }
            }

        }
    }

    /**
     * 请求数据库中的软件列表数据，并自动下载
     *
     * @param sn
     * @param softLists
     */
    @Override
    public void startUpgrade(String sn, String softLists) {
        // The contains checks use the ids as first given, so whole ids are compared; for example
        // "BENZ,EOBD2" becomes "BENZ,EOBD2,AUTOSEARCH,DEMO".
        List<String> listedIds = Arrays.asList(softLists.split(","));
        if (!listedIds.contains("EOBD2")) {
            softLists = softLists + ",EOBD2";
        }
        if (!listedIds.contains("AUTOSEARCH")) {
            softLists = softLists + ",AUTOSEARCH";
        }
        if (!listedIds.contains("DEMO")) {
            softLists = softLists + ",DEMO";
        }
        // Clearing rather than replacing keeps the same list object that onSuccess locks on.
        if (mUpgradeLists != null)
            mUpgradeLists.clear();
        else
            mUpgradeLists = new ArrayList<>();
        serialNo = sn;
        mSoftPackageId = softLists;

        MLog.d("liubo", "当前下载任务 softLists == " + softLists);

        // serialNo and mSoftPackageId must be set before this, since doInBackground reads both.
        request(11);
    }

    /**
     * The task tag is serialNo followed by the version detail id, for example "SN1" and "77" give
     * "SN177". An existing task gets a fresh request from the current link before its status is
     * checked.
     */
    public void downSoft(CarIcon mCarIcon, String serialNo, DownloadListener listener)  {

        DownloadTask task;
        if (OkDownload.getInstance().hasTask(serialNo + mCarIcon.getVersionDetailId())) {
            task = OkDownload.getInstance().getTask(serialNo + mCarIcon.getVersionDetailId());
            // A tag that hasTask reports but that has no task or no progress ends the call without
            // building anything.
            if (task == null) {
                return;
            }
            if (task.progress == null) {
                return;
            } else {
                task.progress.request = OkDownload.getRequest(mCarIcon.getDownloadLink());
            }
            switch (task.progress.status) {
                case Progress.NONE:
                case Progress.ERROR:
                    // An OkGoException leads to restart(), which begins the download again; any
                    // other error or a NONE status calls start(). Both then leave the switch and
                    // go on to the build step below.
                    if (task.progress.exception != null && task.progress.exception instanceof OkGoException) {
                        task.restart();
                    } else {
                        task.start();
                    }
                    break;
                // A paused task is resumed; LOADING, UNZIP, INSTALL and INSTALLED are left as they
                // are, and UNZIP_FAIL is saved and restarted.
                case Progress.PAUSE:
                    task.start();
                    return;
                case Progress.LOADING:
                    return;
                case Progress.UNZIP_FAIL:
                    task.save().restart();
                    return;
                case Progress.UNZIP:
                case Progress.INSTALL:
                case Progress.INSTALLED:
                    return;

                default:
                    break;
            }
        }
        Request request = OkDownload.getRequest(mCarIcon.getDownloadLink());
        // When getRequest gives no request for the link, nothing is queued.
        if (request == null) {
            return;
        }
        // The file goes to the app download folder and is unzipped after download. The serial and
        // the CarIcon ride along as extras so that listeners can tell which package finished.
        task = OkDownload.request(serialNo + mCarIcon.getVersionDetailId(), request)//
                .folder(AppStorage.getDownloadFolder())
                .fileName(UpgradeUtils.getFileName(mCarIcon))
                .sn(serialNo)
                .needUnzip(true)
                .version(mCarIcon.getVersionNo())
                .softPackId(mCarIcon.getSoftPackageId())
                .extra1(serialNo)
                .extra2(mCarIcon);
        // Saving before starting stores the task, which lets cancelAllRequest later restore it
        // from DownloadManager.
        task.save().start();
    }

    /**
     * Same status handling and build steps as the three-argument downSoft, used by
     * startHMLSystemSoft. Here the existing task's progress is read directly once hasTask is true.
     */
    public void downSoft(CarIcon mCarIcon, String serialNo)  {

        DownloadTask task;
        if (OkDownload.getInstance().hasTask(serialNo + mCarIcon.getVersionDetailId())) {
            task = OkDownload.getInstance().getTask(serialNo + mCarIcon.getVersionDetailId());
            task.progress.request = OkDownload.getRequest(mCarIcon.getDownloadLink());
            switch (task.progress.status) {
                case Progress.NONE:
                case Progress.ERROR:
                    if (task.progress.exception != null && task.progress.exception instanceof OkGoException) {
                        task.restart();
                    } else {
                        task.start();
                    }
                    break;
                case Progress.PAUSE:
                    task.start();
                    return;
                case Progress.LOADING:
                    return;
                case Progress.UNZIP_FAIL:
                    task.save().restart();
                    return;
                case Progress.UNZIP:
                case Progress.INSTALL:
                case Progress.INSTALLED:
                    return;

                default:
                    break;
            }
        }
        Request request = OkDownload.getRequest(mCarIcon.getDownloadLink());
        if (request == null) {
            return;
        }
        OkDownload.request(serialNo + mCarIcon.getVersionDetailId(), request)//
                .folder(AppStorage.getDownloadFolder())
                .fileName(UpgradeUtils.getFileName(mCarIcon))
                .sn(serialNo)
                .needUnzip(true)
                .version(mCarIcon.getVersionNo())
                .softPackId(mCarIcon.getSoftPackageId())
                .extra1(serialNo)
                .extra2(mCarIcon).save().start();
    }

    /**
     * Built on first call and cached afterwards. Reads the version through
     * ApplicationConfig.context rather than this manager's context.
     */
    public DiagnoseRunningInfo getDiagnoseRunningInfo() {
        if (diagnoseRunningInfo == null) {
            diagnoseRunningInfo = new DiagnoseRunningInfo();
            try {
                PackageInfo packageInfo = ApplicationConfig.context
                        .getPackageManager()
                        .getPackageInfo(
                                ApplicationConfig.context.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                StringBuffer appVersion = new StringBuffer(versionName);
                // Prefixes "V" unless the name already starts with V or v: "2.1.0" becomes
                // "V2.1.0", while "v2.1.0" is kept as is.
                if (appVersion.charAt(0) != 'V' && appVersion.charAt(0) != 'v') {
                    appVersion.insert(0, 'V');
                }
                diagnoseRunningInfo.setAppVersion(appVersion.toString());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return diagnoseRunningInfo;
    }

}
