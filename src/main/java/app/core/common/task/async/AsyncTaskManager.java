/*
 * Hands each callback's background work to a cached thread pool and posts onSuccess or onFailure
 * back through a handler on the main looper. The futures are kept so cancelAll can interrupt work
 * that is still running. One instance, made on the first call, serves all callers.
 */
package app.core.common.task.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * Runs a callback's background work on a thread of its own and tells the result on the main
 * thread; the state of a failure is -1.
 */
public class AsyncTaskManager {
    private static AsyncTaskManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The list is copy-on-write, so execute can add to it while cancelAll walks it. Finished
     * futures stay in the list until cancelAll clears it.
     */
    private final List<Future<?>> running = new CopyOnWriteArrayList<>();

    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncTaskManager();
        }
        return instance;
    }

    public void execute(int requestCode, boolean isCheckNetwork, AsyncTaskCallback callback) {
        running.add(executor.submit(() -> {
            try {
                Object result = callback.doInBackground(requestCode);
                main.post(() -> callback.onSuccess(requestCode, result));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(requestCode, -1, e));
            }
        }));
    }

    public void cancelAll() {
        for (Future<?> future : running) {
            future.cancel(true);
        }
        running.clear();
    }
}
