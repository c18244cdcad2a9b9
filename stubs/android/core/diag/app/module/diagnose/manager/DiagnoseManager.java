package core.diag.app.module.diagnose.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evratix.common.utils.SharePreferenceUtils;
import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;

/**
 * Stand-in for the diagnosis engine's manager (the engine can't be had): opens the engine's
 * screen for a kind of diagnosis or for a downloaded software package.
 */
public class DiagnoseManager {
    /** read the car's VIN */
    public static final int VIN_TYPE = 2;
    private static final DiagnoseManager INSTANCE = new DiagnoseManager();

    public static DiagnoseManager getInstance() {
        return INSTANCE;
    }

    /** Diagnoses the car with the downloaded vehicle software package. */
    public void startDiagnose(Activity activity, String softPackageId) {
        Bundle data = new Bundle();
        data.putString("diagnose_id", "DIAG");
        data.putString("soft_p_id", softPackageId);
        activity.startActivity(new Intent(activity, DiagnoseActivity.class).putExtra("soft_data", data));
    }

    /** Runs the downloaded package (its maintenance function). */
    public void openPackage(Activity activity, String softPackageId) {
        Bundle data = new Bundle();
        data.putString("diagnose_id", "RESET");
        data.putString("soft_p_id", softPackageId);
        activity.startActivity(new Intent(activity, DiagnoseActivity.class).putExtra("soft_data", data));
    }

    /**
     * Opens the entry of a kind (3: the maintenance function chosen, kept as
     * "maintenance_package_id"); 0 when it runs.
     */
    public int openSoftEntry(Activity activity, int type, int flag) {
        openPackage(activity, SharePreferenceUtils.getString(activity, "maintenance_package_id"));
        return 0;
    }

    public void openDiagnose(Activity activity, int type) {
        Bundle data = new Bundle();
        data.putString("diagnose_id", type == VIN_TYPE ? "VIN" : String.valueOf(type));
        activity.startActivity(new Intent(activity, DiagnoseActivity.class).putExtra("soft_data", data));
    }
}
