/*
 * Status changes are saved through DownloadManager and posted to every registered listener on the
 * main looper; start queues run on OkDownload's shared executor, which moves WAITING to LOADING,
 * then FINISH or ERROR, and with needUnzip on to UNZIP and then INSTALLED or UNZIP_FAIL.
 */
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.evratix.common.config.ApplicationConfig;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for OkServer's DownloadTask (com.lzy.net:okserver, not served, with the unzip fork's
 * calls): one download over HTTP into folder/fileName, going on from its partial file when the
 * server answers a range; with needUnzip the file is then unzipped into the device's vehicle
 * folder of the package, which is marked downloaded at that version. Listeners are told on the
 * main thread.
 */
public class DownloadTask implements Runnable {
    public final Progress progress;
    private final Map<Object, DownloadListener> listeners = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean pausing;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask(String tag, Request request) {
        progress = new Progress();
        progress.tag = tag;
        progress.request = request;
        progress.url = request.getUrl();
        progress.folder = new File(ApplicationConfig.context.getFilesDir(), "download").getPath();
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask sn(String sn) {
        progress.sn = sn;
        return this;
    }

    public DownloadTask needUnzip(boolean needUnzip) {
        progress.needUnzip = needUnzip;
        return this;
    }

    public DownloadTask version(String version) {
        progress.version = version;
        return this;
    }

    public DownloadTask softPackId(String softPackId) {
        progress.softPackId = softPackId;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(Object tag) {
        listeners.remove(tag);
    }

    public void unRegisterAll() {
        listeners.clear();
    }

    /** Queues the download unless it waits, runs or is done. */
    public synchronized void start() {
        int status = progress.status;
        if (status == Progress.NONE || status == Progress.PAUSE || status == Progress.ERROR || status == Progress.UNZIP_FAIL) {
            pausing = false;
            progress.status = Progress.WAITING;
            save();
            post(l -> l.onProgress(progress));
            OkDownload.getInstance().getExecutor().execute(this);
        }
    }

    /** Throws the partial file away and downloads again. */
    public void restart() {
        pause();
        synchronized (this) {
            deleteFile();
            progress.status = Progress.NONE;
            progress.currentSize = 0;
            progress.fraction = 0;
            progress.exception = null;
        }
        start();
    }

    public synchronized void pause() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            pausing = true;
            progress.status = Progress.PAUSE;
            save();
            post(l -> l.onProgress(progress));
        }
    }

    /** Stops the download and forgets it and its file. */
    public void remove() {
        pause();
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        deleteFile();
        post(l -> l.onRemove(progress));
    }

    @Override
    public void run() {
        synchronized (this) {
            if (pausing || progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        post(l -> l.onStart(progress));
        // Without a file name the tag is used, whereas OkServer takes the name from the response
        // headers or the address.
        File file = new File(progress.folder, progress.fileName == null ? progress.tag : progress.fileName);
        progress.filePath = file.getPath();
        try {
            if (!download(file)) {
                return;
            }
        } catch (Exception e) {
            synchronized (this) {
                if (pausing) {
                    return;
                }
                progress.status = Progress.ERROR;
                progress.exception = e;
                save();
            }
            post(l -> l.onError(progress));
            return;
        }
        progress.status = Progress.FINISH;
        progress.fraction = 1;
        save();
        post(l -> {
            l.onProgress(progress);
            l.onFinish(file, progress);
        });
        if (progress.needUnzip) {
            unzip(file);
        }
    }

    /** False when paused on the way. */
    private boolean download(File file) throws IOException, OkGoException {
        file.getParentFile().mkdirs();
        long from = file.exists() ? file.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(progress.request.getUrl()).openConnection();
        if (from > 0) {
            connection.setRequestProperty("Range", "bytes=" + from + "-");
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            throw new OkGoException("the server answered " + code);
        }
        boolean append = code == HttpURLConnection.HTTP_PARTIAL;
        progress.currentSize = append ? from : 0;
        progress.totalSize = connection.getContentLengthLong() + progress.currentSize;
        byte[] buffer = new byte[8192];
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (pausing) {
                    return false;
                }
                out.write(buffer, 0, read);
                progress.currentSize += read;
                progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                // Listeners are told after every buffer read, up to 8192 bytes, with no time limit
                // between calls, unlike OkGo's Progress, which refreshes only at a fixed interval
                // or at completion.
                post(l -> l.onProgress(progress));
            }
        }
        return true;
    }

    private void unzip(File file) {
        progress.status = Progress.UNZIP;
        progress.fraction = 0;
        post(l -> l.startUnZip(progress));
        CarIconManager icons = CarIconManager.getInstance(ApplicationConfig.context);
        File dir = icons.getVehicleDir(progress.sn, progress.softPackId);
        try (ZipFile zip = new ZipFile(file)) {
            int done = 0;
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        in.transferTo(out);
                    }
                }
                progress.fraction = (float) ++done / zip.size();
                post(l -> l.onProgress(progress));
            }
        } catch (IOException e) {
            progress.status = Progress.UNZIP_FAIL;
            progress.exception = e;
            save();
            post(l -> l.zipFail(progress));
            return;
        }
        icons.setDownloaded(progress.sn, progress.softPackId, progress.version);
        progress.status = Progress.INSTALLED;
        save();
        post(l -> l.zipFinish(progress));
    }

    private void deleteFile() {
        if (progress.folder != null && progress.fileName != null) {
            new File(progress.folder, progress.fileName).delete();
        }
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private void post(Call call) {
        main.post(() -> {
            for (DownloadListener listener : listeners.values()) {
                call.on(listener);
            }
        });
    }
}
