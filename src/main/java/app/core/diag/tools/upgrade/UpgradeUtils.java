package app.core.diag.tools.upgrade;

import android.content.Context;

import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;

/**
 * The software versions on the phone and the names of their download files.
 */
public class UpgradeUtils {
    private final Context context;

    public UpgradeUtils(Context context) {
        this.context = context;
    }

    /** The version of the package downloaded for the device, null when it is not. */
    public String getVersion(String serialNo, String softPackageId, String lanId) {
        CarIcon icon = CarIconManager.getInstance(context).getCarIcon(serialNo, softPackageId);
        // A known package that is not downloaded also gives null.
        return icon != null && icon.getIsDownload() ? icon.getVersionNo() : null;
    }

    public static String getFileName(CarIcon icon) {
        // For example, package id 12 and version 1.0 give "12_1.0.zip".
        return icon.getSoftPackageId() + "_" + icon.getVersionNo() + ".zip";
    }
}
