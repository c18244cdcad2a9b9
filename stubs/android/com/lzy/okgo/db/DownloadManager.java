package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for OkGo's download table (com.lzy.net:okgo, not served): the downloads it keeps, by tag.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Kept only in memory in this stub, unlike OkGo, which stores downloads in an SQLite table.
     */
    private final Map<String, Progress> progresses = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public List<Progress> getAll() {
        return new ArrayList<>(progresses.values());
    }

    public List<Progress> getFinished() {
        List<Progress> finished = new ArrayList<>();
        for (Progress progress : progresses.values()) {
            if (progress.status == Progress.FINISH) {
                finished.add(progress);
            }
        }
        return finished;
    }

    public void replace(Progress progress) {
        progresses.put(progress.tag, progress);
    }

    public void delete(String tag) {
        progresses.remove(tag);
    }
}
