package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for OkServer's OkDownload (com.lzy.net:okserver, not served): the download tasks by tag.
 */
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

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
}
