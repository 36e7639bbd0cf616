/*
 * Adapts an RxJava Observer into three callbacks that subclasses implement: onStart, onSuccess and
 * onFailure. When a tag is given, the subscription's Disposable is stored in DisposableRegistry
 * under it on subscribe, and removed again on the first item, an error or completion. Every error
 * reaches onFailure as an ApiException.
 */
package com.talnevel.tgb.core.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.core.request.DisposableRegistry;

public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * Registry key; when null or empty, the subscribe, next and complete paths skip the registry.
     */
    private String mTag = null;

    public BaseObserver() {
    }

    public BaseObserver(String tag) {
        mTag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (!TextUtils.isEmpty(mTag)) {
            // The tag lets the request be disposed from the registry until it emits, fails or completes.
            DisposableRegistry.getInstance().add(mTag, d);
        }
        // Runs after registration, so the request can already be disposed by tag when onStart is
        // called.
        onStart(d);
    }

    // Errors that are not ApiExceptions are wrapped with code 1000
    @Override
    public void onError(Throwable e) {
        DisposableRegistry.getInstance().remove(mTag);
        if (e instanceof ApiException) {
            onFailure((ApiException) e);
        } else {
            onFailure(new ApiException(e, 1000));
        }
    }

    @Override
    public void onNext(T t) {
        if (!TextUtils.isEmpty(mTag)) {
            // Removal happens on the first item, so any later item still reaches onSuccess but the
            // request can no longer be disposed through the registry.
            DisposableRegistry.getInstance().remove(mTag);
        }
        onSuccess(t);
    }

    @Override
    public void onComplete() {
        if (!TextUtils.isEmpty(mTag)) {
            DisposableRegistry.getInstance().remove(mTag);
        }
    }

    protected abstract void onStart(Disposable d);

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(ApiException e);
}
