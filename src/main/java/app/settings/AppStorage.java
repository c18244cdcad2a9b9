package app.settings;

import com.evratix.common.config.ApplicationConfig;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class AppStorage {
    private static String dir(String name) {
        // The folder lies under the app's private files folder, for example files/download.
        File dir = new File(ApplicationConfig.context.getFilesDir(), name);
        // The result is not checked; the path is returned whether the folder was just made or
        // already existed.
        dir.mkdirs();
        return dir.getPath();
    }

    /** The app's own folder. */
    public static String getStoragePath() {
        // ApplicationConfig.context must be set before any call here.
        return ApplicationConfig.context.getFilesDir().getPath();
    }

    /** The folder the app writes its records to: its own folder. */
    public static String getWritableStoragePath() {
        return getStoragePath();
    }

    /** The downloaded software files. */
    public static String getDownloadFolder() {
        return dir("download");
    }

    /** The recorded data streams. */
    public static String getDataStreamPath() {
        return dir("datastream");
    }
}
