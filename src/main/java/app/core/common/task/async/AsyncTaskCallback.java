package app.core.common.task.async;

import com.renvenix.framework.network.http.HttpException;

/**
 * Work done in the background, its result told on the main thread.
 */
public interface AsyncTaskCallback {
    Object doInBackground(int requestCode) throws HttpException;

    void onSuccess(int requestCode, Object result);

    /**
     * From AsyncTaskManager, state is always -1 and result is the exception thrown.
     */
    void onFailure(int requestCode, int state, Object result);
}
