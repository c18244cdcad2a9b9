package app.core.diag.launch.flow.entry;

import android.app.Activity;

import core.diag.app.module.diagnose.manager.DiagnoseManager;

/**
 * Starts the maintenance function of the package kept as "maintenance_package_id".
 */
public class MaintenanceLauncher {
    /** the maintenance entry */
    public static final int RESET_ENTRY = 3;
    private static final MaintenanceLauncher INSTANCE = new MaintenanceLauncher();

    public static MaintenanceLauncher getInstance() {
        return INSTANCE;
    }

    /**
     * entry is passed through unchanged; RESET_ENTRY opens the maintenance function.
     */
    public void launch(Activity activity, int entry) {
        DiagnoseManager.getInstance().openSoftEntry(activity, entry, 0);
    }
}
