package app.settings;

import java.io.File;

/**
 * Files of the diagnosis.
 */
public class VehicleFileUtils {
    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // This is null for a plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first, because a folder deletes only when empty. Their
                // results are not checked; only the top's result is returned.
                delete(child);
            }
        }
        return file.delete();
    }
}
