package app.base.net.observer;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observes one server call: its answer goes to {@link #onSuccess}; an HTTP error status to
 * {@link #onFailure} with its message and status; any other error (no connection...) to
 * {@link #onException}.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onFailure(e.getMessage(), ((HttpException) e).code());
        } else {
            onException(e);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public void onFailure(String msg, int code) {
    }

    public void onException(Throwable e) {
    }
}
