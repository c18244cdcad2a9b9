package com.evratix.thinksnsplus.base;

import com.evratix.baseproject.network.ApiException;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * An observer of one server call: {@link #onStart()} as it begins, the answer to
 * {@link #onSuccess}, a refusal by the server to {@link #onFailure}, any other error to
 * {@link #onException}, and {@link #onCompleted()} at its end.
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    /**
     * DisposableObserver calls this once on subscribe, before any item. It does nothing by
     * default.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Only an ApiException carries the server's message and code, and every other error goes
        // to onException.
        if (e instanceof ApiException) {
            onFailure(e.getMessage(), ((ApiException) e).getCode());
        } else {
            onException(e);
        }
    }

    @Override
    public void onComplete() {
        onCompleted();
    }

    protected abstract void onSuccess(T t);

    protected void onFailure(String message, int code) {
    }

    protected void onException(Throwable throwable) {
    }

    /**
     * Called only on a normal end. After an error onComplete is never called, so this is not
     * called either.
     */
    public void onCompleted() {
    }
}
