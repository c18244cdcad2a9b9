package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Stand-in for OkServer's DownloadListener (com.lzy.net:okserver, not served, with the unzip fork's
 * calls): told on the main thread how the download of its tag goes.
 */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);

    public void startUnZip(Progress progress) {
    }

    public void startProgress(Progress progress, int step, int total) {
    }

    public void zipFinish(Progress progress) {
    }

    public void zipFail(Progress progress) {
    }

    public String getCarName() {
        return "";
    }
}
