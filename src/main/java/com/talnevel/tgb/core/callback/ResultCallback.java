package com.talnevel.tgb.core.callback;

import com.talnevel.tgb.core.error.ApiException;

/**
 * Each request reports through onSubscribe first, then either onError or onSuccess.
 */
public interface ResultCallback<T> {
    void onSubscribe(a.a.b.b_2 disposable);

    void onError(ApiException exception);

    void onSuccess(T data);
}
