package core.diag.app.module.diagnose.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;

/**
 * Stand-in for the diagnosis engine's manager (the engine can't be had): opens the engine's
 * screen for a kind of diagnosis.
 */
public class DiagnoseManager {
    /** read the car's VIN */
    public static final int VIN_TYPE = 2;
    private static final DiagnoseManager INSTANCE = new DiagnoseManager();

    public static DiagnoseManager getInstance() {
        return INSTANCE;
    }

    public void openDiagnose(Activity activity, int type) {
        Bundle data = new Bundle();
        data.putString("diagnose_id", type == VIN_TYPE ? "VIN" : String.valueOf(type));
        activity.startActivity(new Intent(activity, DiagnoseActivity.class).putExtra("soft_data", data));
    }
}
