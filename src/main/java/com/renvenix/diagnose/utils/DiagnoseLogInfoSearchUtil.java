package com.renvenix.diagnose.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the diagnosis log files: the files of the diagnosis engine's working folder ("diagnose"
 * in the app's files, made by DiagnoseInitializer), newest first.
 */
public class DiagnoseLogInfoSearchUtil {

    public static List<DiagnoseLogFileInfo> searchLogFiles(Context context) {
        List<DiagnoseLogFileInfo> list = new ArrayList<>();
        // Takes only plain files directly in the folder. A missing folder gives null here, so the
        // result is an empty list.
        File[] files = new File(context.getFilesDir(), "diagnose").listFiles(File::isFile);
        if (files != null) {
            for (File file : files) {
                list.add(new DiagnoseLogFileInfo(file));
            }
        }
        // Sorts by last-modified time. Files with equal times keep their listing order, because
        // List.sort is stable.
        list.sort((a, b) -> Long.compare(b.getCreateDate(), a.getCreateDate()));
        return list;
    }

    /** A log file: its name, path and date. */
    public static class DiagnoseLogFileInfo {
        private final String filename;
        private final String filePath;
        private final long createDate;

        public DiagnoseLogFileInfo(File file) {
            filename = file.getName();
            filePath = file.getPath();
            createDate = file.lastModified();
        }

        public String getFilename() {
            return filename;
        }

        public String getFilePath() {
            return filePath;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
