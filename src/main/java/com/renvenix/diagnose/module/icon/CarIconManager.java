package com.renvenix.diagnose.module.icon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.common.bean.DeviceListBean;
import com.evratix.common.config.ApplicationConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.core.storage.prefs.PreferenceHelper;
import sdk.core.diagnose.data.constants.CarIconDao;

/**
 * The vehicle software of each serial number on the phone: the packages the server lists for
 * it, and which of them are downloaded (files under files/vehicles/serial/package); and the shop's
 * software for the current serial number: vehicle software, maintenance (reset) software and HML
 * software. A shop load ends with a {@link CommonEvent} of type {@link #EVENT_ICONS_LOADED} whose
 * data is the pair (vehicle software, maintenance software); a change of what is downloaded is
 * told by a {@link CommonEvent} of type {@link #EVENT_ICONS_UPDATED}.
 */
public class CarIconManager {
    /**
     * CommonEvent types; receivers match on these numbers.
     */
    public static final int EVENT_ICONS_LOADED = 128;
    public static final int EVENT_ICONS_UPDATED = 132;
    /** {@link #loadState} while a shop load runs */
    public static final int STATE_LOADING = 102;
    public static final int STATE_LOADED = 103;
    /** the state of the shop load */
    public static int loadState;
    /** the vehicle software of the last shop load */
    public static List<CarIcon> carIcons = new ArrayList<>();
    /** the signed-in user's devices, as the mine page last got them */
    public List<DeviceListBean> deviceList = new ArrayList<>();
    /** the maintenance software as {@link #refresh} last read it */
    public List<CarIcon> cachedIcons = new ArrayList<>();
    /** the downloaded software with a newer version on the server, as this manager last kept the list */
    public List<CarIcon> upgradeIcons = new ArrayList<>();
    private static List<CarIcon> resetIcons = new ArrayList<>();
    private static List<CarIcon> hmlIcons = new ArrayList<>();
    private static String loadedSerialNo;
    /** counts the shop loads asked (and the runs begun): only the answer of the last one is kept */
    private static volatile int loads;
    private static Context shopRun;
    /** the one manager of this application's run: its locks keep the stored lists whole across threads */
    private static CarIconManager instance;
    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private CarIconManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("car_icons", Context.MODE_PRIVATE);
    }

    public static CarIconManager getInstance(Context context) {
        // Any context maps to its application context, so every screen shares one manager.
        return forgetOtherRun(context.getApplicationContext());
    }

    /** The shop lists kept are those of this application's run. */
    private static synchronized CarIconManager forgetOtherRun(Context application) {
        // Compares identity: a different application context starts over.
        if (shopRun != application) {
            shopRun = application;
            // Raising the count makes answers to loads asked under the previous context compare
            // unequal, so they are dropped.
            loads++;
            instance = new CarIconManager(application);
            loadState = 0;
            carIcons = new ArrayList<>();
            resetIcons = new ArrayList<>();
            hmlIcons = new ArrayList<>();
            loadedSerialNo = null;
        }
        return instance;
    }

    public static CarIconManager getInstance() {
        // ApplicationConfig.context must be set before this is called.
        return getInstance(ApplicationConfig.context);
    }

    public synchronized List<CarIcon> getCarIcons(String serialNo) {
        // The key is the serial number. A serial with nothing stored reads "[]", an empty list.
        // Each call parses a new list, so changes to it are lost until written back.
        return gson.fromJson(prefs.getString(serialNo, "[]"), new TypeToken<List<CarIcon>>() {}.getType());
    }

    /** The package of the serial number, null when the server has not listed it. */
    public CarIcon getCarIcon(String serialNo, String softPackageId) {
        for (CarIcon icon : getCarIcons(serialNo)) {
            // The stored list is read anew on each call; the first icon with the id wins.
            if (icon.getSoftPackageId().equals(softPackageId)) {
                return icon;
            }
        }
        return null;
    }

    /** Keeps the server's list of the serial number's packages, each with its vehicle folder and what is downloaded of them. */
    public synchronized void saveServerIcons(String serialNo, List<CarIcon> serverIcons) {
        saveIcons(serialNo, serverIcons, false);
    }

    /**
     * Keeps the listed packages of serialNo with what is downloaded of them, read from the stored list
     * once; with keepUnlisted, the stored packages the list lacks stay after them. One write.
     */
    private void saveIcons(String serialNo, List<CarIcon> listed, boolean keepUnlisted) {
        // Reached only from synchronized methods, so the read and the write below hold one lock.
        List<CarIcon> stored = getCarIcons(serialNo);
        Map<String, CarIcon> kept = new HashMap<>();
        for (CarIcon icon : stored) {
            // If stored icons share a package id, the first one's download state is kept.
            kept.putIfAbsent(icon.getSoftPackageId(), icon);
        }
        Set<String> listedIds = new HashSet<>();
        List<CarIcon> icons = new ArrayList<>();
        for (CarIcon icon : listed) {
            // This must come before setDownloaded. With server V2.0 and V1.5 downloaded,
            // maxversion becomes V2.0 and versionNo then V1.5, so the upgrade shows. The other
            // order would give maxversion V1.5 and hide it.
            icon.listed();
            // Every listed icon gets its folder, downloaded or not. A kept download then takes its
            // old path.
            icon.setVehiclePath(getVehicleDir(serialNo, icon.getSoftPackageId()).getPath());
            CarIcon old = kept.get(icon.getSoftPackageId());
            // Only the download state carries over; price, purchase and the rest come from the new
            // list.
            if (old != null && old.getIsDownload()) {
                icon.setDownloaded(old.getVehiclePath(), old.getVersionNo());
            }
            icon.setSerialNo(serialNo);
            icons.add(icon);
            listedIds.add(icon.getSoftPackageId());
        }
        if (keepUnlisted) {
            for (CarIcon icon : stored) {
                if (!listedIds.contains(icon.getSoftPackageId())) {
                    // Unlisted stored icons are appended unchanged, after the listed ones.
                    icons.add(icon);
                }
            }
        }
        // apply writes to disk later but updates the in-memory preferences at once, so the next
        // read here already sees it.
        prefs.edit().putString(serialNo, gson.toJson(icons)).apply();
        // upgradeIcons is recomputed after every list save; setDownloaded, deleteDownload and
        // updateIcon leave it as it was.
        upgradeIcons = getIcons(serialNo, true);
    }

    /** The stored software of serialNo; with upgradable, only what is downloaded and has a newer version. */
    public List<CarIcon> getIcons(String serialNo, boolean upgradable) {
        List<CarIcon> icons = new ArrayList<>();
        for (CarIcon icon : getCarIcons(serialNo)) {
            // && binds tighter than ||. With upgradable, an icon downloaded at V1.5 whose
            // maxversion is V2.0 is kept, and one at V2.0 is not.
            if (!upgradable || icon.getIsDownload() && !icon.getVersionNo().equals(icon.getMaxversion())) {
                icons.add(icon);
            }
        }
        return icons;
    }

    /** Keeps the shop's software of the serial number as {@link #saveServerIcons} does; its packages the shop does not sell stay. */
    private synchronized void saveShopIcons(String serialNo, List<CarIcon> shopIcons) {
        saveIcons(serialNo, shopIcons, true);
    }

    /** Keeps the changed icon in place of the stored one of its device and package. */
    public synchronized void updateIcon(CarIcon changed) {
        List<CarIcon> icons = getCarIcons(changed.getSerialNo());
        for (int i = 0; i < icons.size(); i++) {
            // Replaces every stored icon of the package. When none matches, nothing is added, but
            // the list is still rewritten.
            if (icons.get(i).getSoftPackageId().equals(changed.getSoftPackageId())) {
                icons.set(i, changed);
            }
        }
        prefs.edit().putString(changed.getSerialNo(), gson.toJson(icons)).apply();
    }

    /** Asks the server again for the shop's software with what serialNo has of it. */
    public void refreshIcons(String serialNo) {
        // Always asks the server, unlike loadIconList, which skips a serial already loaded.
        loadCarIcons(serialNo);
    }

    /** Marks the package downloaded, at that version. */
    public synchronized void setDownloaded(String serialNo, String softPackageId, String versionNo) {
        List<CarIcon> icons = getCarIcons(serialNo);
        for (CarIcon icon : icons) {
            if (icon.getSoftPackageId().equals(softPackageId)) {
                // The path comes from the serial and package, not from the caller. Nothing is
                // marked when no stored icon matches.
                icon.setDownloaded(getVehicleDir(serialNo, softPackageId).getPath(), versionNo);
            }
        }
        prefs.edit().putString(serialNo, gson.toJson(icons)).apply();
    }

    /** Forgets the download of the package, whose files are deleted: the server's version is to get. */
    public synchronized void deleteDownload(String serialNo, String softPackageId) {
        List<CarIcon> icons = getCarIcons(serialNo);
        for (CarIcon icon : icons) {
            if (icon.getSoftPackageId().equals(softPackageId)) {
                // versionNo becomes maxversion, so the package is neither downloaded nor counted
                // as upgradable.
                icon.setDownloaded("", icon.getMaxversion());
                icon.setIsDownload(false);
            }
        }
        prefs.edit().putString(serialNo, gson.toJson(icons)).apply();
    }

    /** The maintenance software of the last shop load for serialNo, with what is downloaded of it. */
    public List<CarIcon> getIconsBySerial(String serialNo) {
        List<CarIcon> icons = new ArrayList<>();
        for (CarIcon icon : queryResetIcons(serialNo)) {
            CarIcon kept = getCarIcon(serialNo, icon.getSoftPackageId());
            // The stored icon wins because it carries the download state; the shop's is used only
            // when nothing is stored.
            icons.add(kept == null ? icon : kept);
        }
        return icons;
    }

    /** Reads the maintenance software of serialNo again into {@link #cachedIcons}. */
    public void refresh(String serialNo) {
        cachedIcons = getIconsBySerial(serialNo);
    }

    /**
     * Downloads the server's newest version of the package into its vehicle folder (task tag:
     * serial number and version detail id); the listener, if any, is told how it goes.
     */
    public void download(CarIcon icon, String serialNo, DownloadListener listener) {
        // The tag is the serial number joined with the version detail id, so "SN1" and "77" give
        // "SN177". The zip is named after the version detail id, unzipped after download, and
        // tagged with maxversion, the server's newest.
        DownloadTask task = OkDownload.request(serialNo + icon.getVersionDetailId(), OkDownload.getRequest(icon.getDownloadLink()))
                .fileName(icon.getVersionDetailId() + ".zip")
                .sn(serialNo)
                .needUnzip(true)
                .version(icon.getMaxversion())
                .softPackId(icon.getSoftPackageId())
                .save();
        // The listener is registered before start, so it sees the whole run.
        if (listener != null) {
            task.register(listener);
        }
        task.start();
    }

    /** Tells the lists that what is downloaded of serialNo's software changed. */
    public void notifyUpdate(String serialNo) {
        EventBus.getDefault().post(new CommonEvent<>(EVENT_ICONS_UPDATED, true, serialNo));
    }

    public File getVehicleDir(String serialNo, String softPackageId) {
        // Under the app's internal files folder, for example files/vehicles/SN1/AUTOSEARCH.
        return new File(context.getFilesDir(), "vehicles/" + serialNo + "/" + softPackageId);
    }

    /** The files of the downloaded package. */
    public List<SoftwarePackage> getSoftwarePackages(String serialNo, String softPackageId) {
        List<SoftwarePackage> packages = new ArrayList<>();
        File[] files = getVehicleDir(serialNo, softPackageId).listFiles();
        // listFiles gives null for a missing folder, which yields an empty list.
        if (files != null) {
            for (File file : files) {
                packages.add(new SoftwarePackage(file));
            }
        }
        return packages;
    }

    /**
     * Asks the server for the shop's software with what serialNo (empty: no device, nothing bought)
     * has of it, keeps the serial number's list and the price of renewing all of it, and posts the event.
     * The answer of a load asked before the last one (another device's, or another run's) is dropped.
     */
    public void loadCarIcons(String serialNo) {
        String sn = serialNo == null ? "" : serialNo;
        // Set before asking, so loadIconList starts nothing new while this runs.
        loadState = STATE_LOADING;
        // The number of this load. The callbacks compare it with loads to drop a superseded
        // answer.
        int load = nextLoad();
        HttpHelperKt.getShopClient().getSoftList(sn)
                .map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(softs -> {
                    // A stale answer changes nothing and posts no event.
                    if (load != loads) {
                        return;
                    }
                    carIcons = softs.getCar();
                    resetIcons = softs.getReset();
                    hmlIcons = softs.getHml();
                    ApplicationConfig.fullSoftwarePrice = softs.getFull_price();
                    // queryResetIcons and loadIconList compare against this.
                    loadedSerialNo = sn;
                    loadState = STATE_LOADED;
                    // With no device the shop lists are kept in memory only; nothing is stored
                    // under the key "".
                    if (!sn.isEmpty()) {
                        List<CarIcon> all = new ArrayList<>(carIcons);
                        all.addAll(resetIcons);
                        all.addAll(hmlIcons);
                        saveShopIcons(sn, all);
                    }
                    // HML software is not in the event; it is read through getHmlIcons.
                    EventBus.getDefault().post(new CommonEvent<>(EVENT_ICONS_LOADED, true, Pair.create(carIcons, resetIcons)));
                }, error -> {
                    if (load != loads) {
                        return;
                    }
                    // loadedSerialNo is left unchanged, so a later loadIconList for the same
                    // serial asks again. The event carries success false and the error's message,
                    // which may be null.
                    loadState = STATE_LOADED;
                    EventBus.getDefault().post(new CommonEvent<>(EVENT_ICONS_LOADED, false, error.getMessage()));
                });
    }

    private static synchronized int nextLoad() {
        // Increments under the class lock, as forgetOtherRun does.
        return ++loads;
    }

    /** Loads the software of the device in use again, after the user's devices changed. */
    public void refreshDevices() {
        loadCarIcons(PreferenceHelper.getInstance(context).getString("serialNo"));
    }

    /** Loads the shop's software for serialNo unless the last load was for it or a load runs. */
    public void loadIconList(String serialNo) {
        String sn = serialNo == null ? "" : serialNo;
        // Skips while any load runs, even one for another serial; that request is not queued.
        if (!sn.equals(loadedSerialNo) && loadState != STATE_LOADING) {
            loadCarIcons(sn);
        }
    }

    /** the maintenance software of the last shop load, if it was for serialNo */
    public List<CarIcon> queryResetIcons(String serialNo) {
        // For another serial this is a new empty list, not the loaded one.
        return (serialNo == null ? "" : serialNo).equals(loadedSerialNo) ? resetIcons : new ArrayList<>();
    }

    /** the HML software of the last shop load */
    public List<CarIcon> getHmlIcons() {
        return hmlIcons;
    }

    /** the icons of the area; {@link CarIconDao#AREA_ALL} keeps them all */
    public List<CarIcon> filterByArea(List<CarIcon> icons, String areaId) {
        List<CarIcon> result = new ArrayList<>();
        // A null list gives an empty result.
        if (icons != null) {
            for (CarIcon icon : icons) {
                // areaId is the receiver, so null throws unless AREA_ALL matches first. An icon
                // with no area matches no other id.
                if (CarIconDao.AREA_ALL.equals(areaId) || areaId.equalsIgnoreCase(icon.getArea())) {
                    result.add(icon);
                }
            }
        }
        return result;
    }
}
