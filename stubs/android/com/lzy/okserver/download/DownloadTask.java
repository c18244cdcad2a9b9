package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

/**
 * Stand-in for OkServer's DownloadTask (com.lzy.net:okserver, not served): one download.
 */
public class DownloadTask {
    public final Progress progress;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }
}
