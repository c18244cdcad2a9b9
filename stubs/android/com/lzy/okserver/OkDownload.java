package com.lzy.okserver;

import android.text.TextUtils;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for OkServer's OkDownload (com.lzy.net:okserver, not served, with the unzip fork's
 * calls): the download tasks by tag, run three at a time.
 */
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** Makes tasks again of the kept downloads that have none. */
    public static List<DownloadTask> restore(List<Progress> progresses) {
        List<DownloadTask> restored = new ArrayList<>();
        for (Progress progress : progresses) {
            restored.add(INSTANCE.tasks.computeIfAbsent(progress.tag, tag -> new DownloadTask(progress)));
        }
        return restored;
    }

    /** The task of the tag; a new one for the request when there is none. */
    public static DownloadTask request(String tag, Request request) {
        return INSTANCE.tasks.computeIfAbsent(tag, t -> new DownloadTask(t, request));
    }

    /** The GET of the address, null without one. */
    public static Request getRequest(String url) {
        return TextUtils.isEmpty(url) ? null : new Request(url);
    }

    public boolean hasTask(String tag) {
        return tasks.containsKey(tag);
    }

    public DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    public void removeTask(String tag) {
        tasks.remove(tag);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void startAll() {
        for (DownloadTask task : tasks.values()) {
            task.start();
        }
    }

    public void pauseAll() {
        for (DownloadTask task : tasks.values()) {
            task.pause();
        }
    }

    /** Pauses every task but the tag's. */
    public void pauseOther(String tag) {
        for (DownloadTask task : tasks.values()) {
            if (!task.progress.tag.equals(tag)) {
                task.pause();
            }
        }
    }

    public void removeAll() {
        for (DownloadTask task : new ArrayList<>(tasks.values())) {
            task.remove();
        }
    }

    /** Forgets the listeners of every task (a screen that showed them is gone). */
    public void removeListener() {
        for (DownloadTask task : tasks.values()) {
            task.unRegisterAll();
        }
    }
}
