package com.talnevel.tgb.core.callback;

import io.reactivex.disposables.Disposable;

import com.talnevel.tgb.core.error.ApiException;

/**
 * Hooks a request reports through: subscription, a mapped ApiException on failure, or the success
 * payload.
 */
public interface ResultCallback<T> {
    void onSubscribe(Disposable disposable);

    void onError(ApiException exception);

    void onSuccess(T data);
}
