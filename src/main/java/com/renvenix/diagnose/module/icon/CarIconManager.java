package com.renvenix.diagnose.module.icon;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The vehicle software of each serial number on the phone: the packages the server lists for
 * it, and which of them are downloaded (files under files/vehicles/serial/package).
 */
public class CarIconManager {
    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private CarIconManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("car_icons", Context.MODE_PRIVATE);
    }

    public static CarIconManager getInstance(Context context) {
        return new CarIconManager(context);
    }

    public synchronized List<CarIcon> getCarIcons(String serialNo) {
        List<CarIcon> icons = gson.fromJson(prefs.getString(serialNo, "[]"), new TypeToken<List<CarIcon>>() {}.getType());
        return icons;
    }

    /** The package of the serial number, null when the server has not listed it. */
    public CarIcon getCarIcon(String serialNo, String softPackageId) {
        for (CarIcon icon : getCarIcons(serialNo)) {
            if (icon.getSoftPackageId().equals(softPackageId)) {
                return icon;
            }
        }
        return null;
    }

    /** Keeps the server's list of the serial number's packages, with what is downloaded of them. */
    public synchronized void saveServerIcons(String serialNo, List<CarIcon> serverIcons) {
        List<CarIcon> icons = new ArrayList<>();
        for (CarIcon icon : serverIcons) {
            CarIcon kept = getCarIcon(serialNo, icon.getSoftPackageId());
            if (kept != null && kept.getIsDownload()) {
                icon.setDownloaded(kept.getVehiclePath(), kept.getVersionNo());
            }
            icons.add(icon);
        }
        prefs.edit().putString(serialNo, gson.toJson(icons)).apply();
    }

    /** Marks the package downloaded, at that version. */
    public synchronized void setDownloaded(String serialNo, String softPackageId, String versionNo) {
        List<CarIcon> icons = getCarIcons(serialNo);
        for (CarIcon icon : icons) {
            if (icon.getSoftPackageId().equals(softPackageId)) {
                icon.setDownloaded(getVehicleDir(serialNo, softPackageId).getPath(), versionNo);
            }
        }
        prefs.edit().putString(serialNo, gson.toJson(icons)).apply();
    }

    public File getVehicleDir(String serialNo, String softPackageId) {
        return new File(context.getFilesDir(), "vehicles/" + serialNo + "/" + softPackageId);
    }

    /** The files of the downloaded package. */
    public List<SoftwarePackage> getSoftwarePackages(String serialNo, String softPackageId) {
        List<SoftwarePackage> packages = new ArrayList<>();
        File[] files = getVehicleDir(serialNo, softPackageId).listFiles();
        if (files != null) {
            for (File file : files) {
                packages.add(new SoftwarePackage(file));
            }
        }
        return packages;
    }
}
