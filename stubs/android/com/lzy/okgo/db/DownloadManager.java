package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for OkGo's download table (com.lzy.net:okgo, not served): the downloads it keeps.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final List<Progress> progresses = new CopyOnWriteArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public List<Progress> getAll() {
        return new ArrayList<>(progresses);
    }

    public List<Progress> getFinished() {
        List<Progress> finished = new ArrayList<>();
        for (Progress progress : progresses) {
            if (progress.status == Progress.FINISH) {
                finished.add(progress);
            }
        }
        return finished;
    }
}
