// Stand-in for PictureSelector's LocalMedia, which no registry serves: a picked picture or video,
// its paths (original, cut, compressed, and the copy made on Android Q and later) and its type.
// Written from its callers.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path, cutPath, compressPath, androidQToPath, mimeType;
    private boolean cut, compressed;

    public LocalMedia(String path, String mimeType, String androidQToPath) {
        this.path = path;
        this.mimeType = mimeType;
        this.androidQToPath = androidQToPath;
    }

    public String getPath() {
        return path;
    }

    /**
     * Always null here, while PictureSelector sets it when the picture is cut.
     */
    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isCut() {
        return cut;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
