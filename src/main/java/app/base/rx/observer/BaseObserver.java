package app.base.rx.observer;

import com.evratix.baseproject.network.ApiException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An observer of one server call: the answer goes to {@link #onSuccess}, a refusal by the server
 * (its code and message) to {@link #onFailure}, any other error (no network...) to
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
        // Only an ApiException carries the server's code. Every other error, such as a lost
        // connection, goes to onException.
        if (e instanceof ApiException) {
            onFailure(e.getMessage(), ((ApiException) e).getCode());
        } else {
            onException(e);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    /**
     * This is empty by default, so a subclass overrides only the outcomes it handles.
     */
    public void onFailure(String message, int code) {
    }

    public void onException(Throwable e) {
    }
}
