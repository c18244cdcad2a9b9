package app.core.diag.tools;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.evratix.common.config.ApplicationConfig;

/**
 * Whether the app may write the storage its downloads go to.
 */
public class PermissionUtils {
    /**
     * Checks only WRITE_EXTERNAL_STORAGE. A grant made later is seen on the next call.
     */
    public static boolean isPermitted() {
        return ContextCompat.checkSelfPermission(ApplicationConfig.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
