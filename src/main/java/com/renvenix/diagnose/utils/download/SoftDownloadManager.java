package com.renvenix.diagnose.utils.download;

import android.content.Context;
import android.util.Log;

import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.baseproject.network.ApiExceptionKt;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.core.storage.prefs.PreferenceHelper;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Downloads the vehicle software of a serial number from the server, or checks it for a newer
 * version (then "tcar_software_has_upgrade" + serial + package is set).
 */
public class SoftDownloadManager {
    private final Context context;

    private SoftDownloadManager(Context context) {
        // The application context, so pending background work does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static SoftDownloadManager getInstance(Context context) {
        // Each call makes a new manager; only the application context is shared.
        return new SoftDownloadManager(context);
    }

    /** Starts {@link #download} in the background. */
    public void startDownload(String serialNo, String softPackageId, boolean checkOnly) {
        // Errors are only logged, so callers of this method never learn of a failure.
        download(serialNo, softPackageId, checkOnly).subscribe(() -> { }, e -> Log.w("SoftDownload", e));
    }

    /** Nothing to let go: the manager keeps nothing between calls and its work ends on its own. */
    public void release() {
    }

    /**
     * Lists the serial number's software on the server (which keeps it on the phone); then, for
     * a check, marks a newer version, else downloads the package. Fails when the server does not
     * list the package for the serial number. The work runs one at a time, in the order asked, so
     * an earlier check's answer does not overwrite a later one's.
     */
    public Completable download(String serialNo, String softPackageId, boolean checkOnly) {
        return Completable.fromAction(() -> {
            // Blocks the worker thread until the list arrives. Any exception here fails the
            // Completable.
            List<CarIcon> icons = ApiExceptionKt.dataOrThrow(HttpHelperKt.getOtherClient().getSoftList(serialNo).blockingFirst());
            // Read before saving. It is null when the server lists no such package.
            String version = serverVersion(icons, softPackageId);
            CarIconManager manager = CarIconManager.getInstance(context);
            manager.saveServerIcons(serialNo, icons);
            CarIcon icon = manager.getCarIcon(serialNo, softPackageId);
            // The server list is already saved when this is thrown, so that save stays in effect.
            if (icon == null) {
                throw new IllegalStateException("no software " + softPackageId + " for " + serialNo);
            }
            String upgradeKey = "tcar_software_has_upgrade" + serialNo + softPackageId;
            PreferenceHelper prefs = PreferenceHelper.getInstance(context);
            if (checkOnly) {
                // Flags an upgrade only for a downloaded package whose stored version differs from
                // the server's.
                prefs.putBoolean(upgradeKey, icon.getIsDownload() && !icon.getVersionNo().equals(version));
                return;
            }
            File dir = manager.getVehicleDir(serialNo, softPackageId);
            dir.mkdirs();
            // The whole body is written to the package's .bin file, replacing any older file of
            // that name.
            ResponseBody body = HttpHelperKt.getOtherClient().download(icon.getDownloadLink()).execute().body();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, softPackageId + ".bin"))) {
                in.transferTo(out);
            }
            // The package is marked downloaded and the flag is cleared only after the copy
            // completes. A failed copy leaves both unchanged.
            manager.setDownloaded(serialNo, softPackageId, version);
            prefs.putBoolean(upgradeKey, false);
        }).subscribeOn(Schedulers.single());
    }

    private static String serverVersion(List<CarIcon> icons, String softPackageId) {
        for (CarIcon icon : icons) {
            if (icon.getSoftPackageId().equals(softPackageId)) {
                return icon.getVersionNo();
            }
        }
        return null;
    }
}
