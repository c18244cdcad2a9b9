package com.renvenix.diagnose.activity.sn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evratix.common.utils.SharePreferenceUtils;
import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.io.File;

import app.core.storage.prefs.PreferenceHelper;

/**
 * The software check before a maintenance function runs: the function runs on the full-system
 * software (AUTOSEARCH); without it on the phone the check answers {@link #NEED_AUTOSEARCH},
 * else it opens the diagnosis of the chosen package ("maintenance_package_id").
 */
public class SnManager {
    /**
     * Callers compare the result with these values. NEED_AUTOSEARCH means nothing was started;
     * STARTED means the diagnosis screen was opened.
     */
    public static final int NEED_AUTOSEARCH = 164, STARTED = 0;
    private static final SnManager INSTANCE = new SnManager();

    public static SnManager getInstance() {
        return INSTANCE;
    }

    /** The check of a package the device is sent (is_send 1). */
    public int checkSoftware(Activity activity) {
        return checkSoftwareMode(activity, 0, 1);
    }

    /** The check in a diagnosis mode; sendMode tells whether the package is sent to the device. */
    public int checkSoftwareMode(Activity activity, int mode, int sendMode) {
        String serialNo = PreferenceHelper.getInstance(activity).getString("serialNo");
        CarIcon autoSearch = CarIconManager.getInstance(activity).getCarIcon(serialNo, "AUTOSEARCH");
        // All three must hold. The package must be listed for the device, marked downloaded, and
        // its folder must still exist. A folder deleted from the phone counts as missing even
        // while the stored flag says downloaded.
        if (autoSearch == null || !autoSearch.getIsDownload() || !new File(autoSearch.getVehiclePath()).exists()) {
            return NEED_AUTOSEARCH;
        }
        Bundle bundle = new Bundle();
        bundle.putString("diagnose_id", "car_diag");
        // The mode goes as text, so mode 0 is sent as "0".
        bundle.putString("diag_model", String.valueOf(mode));
        bundle.putString("soft_p_id", SharePreferenceUtils.getString(activity, "maintenance_package_id"));
        // This is an int, unlike the other extras, which are strings.
        bundle.putInt("send_mode", sendMode);
        activity.startActivity(new Intent(activity, DiagnoseActivity.class).putExtra("soft_data", bundle));
        return STARTED;
    }
}
