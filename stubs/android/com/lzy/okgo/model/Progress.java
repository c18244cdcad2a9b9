package com.lzy.okgo.model;

import com.lzy.okgo.request.base.Request;

import java.io.Serializable;

/**
 * Stand-in for OkGo's Progress (com.lzy.net:okgo, not served, with the unzip fork's states): the
 * state of one download, by tag. 0 none, 1 waiting, 2 loading, 3 paused, 4 error, 5 downloaded,
 * 6 unzipping (fraction), 7 installing (step of total), 8 installed, 9 unzip failed.
 */
public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;
    public static final int UNZIP = 6;
    public static final int INSTALL = 7;
    public static final int INSTALLED = 8;
    public static final int UNZIP_FAIL = 9;
    public String tag;
    public int status;
    public String url;
    public Request request;
    public String folder;
    public String fileName;
    public String filePath;
    public long totalSize = -1;
    public long currentSize;
    /** 0 to 1: of the download while loading, of the unzip while unzipping */
    public float fraction;
    public Throwable exception;
    public Serializable extra1;
    public Serializable extra2;
    /** the fork's fields: the device, whether to unzip into its vehicle folder, what is unzipped */
    public String sn;
    public boolean needUnzip;
    public String version;
    public String softPackId;
}
