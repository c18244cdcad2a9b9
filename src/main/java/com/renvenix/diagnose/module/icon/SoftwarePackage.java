package com.renvenix.diagnose.module.icon;

import java.io.File;

/**
 * A file of a downloaded vehicle software package.
 */
public class SoftwarePackage {
    /**
     * The package's file, fixed at construction.
     */
    private final File file;

    public SoftwarePackage(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
