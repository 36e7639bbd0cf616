/*
 * Adapts the three ResultCallback events to optional function listeners, so request callers can
 * register lambdas. Callers set the listeners before the request starts. Each event reads its
 * listener once and invokes it only if one is set, so an event with no listener does nothing.
 */
package com.talnevel.tgb.core.callback;

import io.reactivex.disposables.Disposable;

import com.talnevel.tgb.core.error.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher<T> implements ResultCallback<T> {
    /**
     * Each slot holds one function; setting it again replaces the previous one.
     */
    private Function1<? super T, Unit> onSuccessListener;
    private Function1<? super Disposable, Unit> onSubscribeListener;
    private Function1<? super ApiException, Unit> onErrorListener;

    public final void setOnSuccessListener(Function1<? super T, Unit> listener) {
        this.onSuccessListener = listener;
    }

    public final void setOnSubscribeListener(Function1<? super Disposable, Unit> listener) {
        this.onSubscribeListener = listener;
    }

    public final void setOnErrorListener(Function1<? super ApiException, Unit> listener) {
        this.onErrorListener = listener;
    }

    /**
     * Builder-style forms the request callers use: onStart is the subscribe hook, onSubscribe and
     * onSuccess the success hook, onError the error hook.
     */
    public final void onStart(Function1<? super Disposable, Unit> listener) {
        setOnSubscribeListener(listener);
    }

    public final void onSubscribe(Function1<? super T, Unit> listener) {
        setOnSuccessListener(listener);
    }

    public final void onSuccess(Function1<? super T, Unit> listener) {
        setOnSuccessListener(listener);
    }

    public final void onError(Function1<? super ApiException, Unit> listener) {
        setOnErrorListener(listener);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Read into a local so the value checked for null is the same one that gets invoked, even
        // if a setter runs in between.
        Function1<? super Disposable, Unit> listener = this.onSubscribeListener;
        if (listener != null) {
            listener.invoke(disposable);
        }

    }

    /**
     * Receives the payload that ResultSubscriber.onSuccess forwards; with no listener set, the
     * result is dropped.
     */
    @Override
    public void onSuccess(T t) {
        Function1<? super T, Unit> listener = this.onSuccessListener;
        if (listener != null) {
            listener.invoke(t);
        }

    }

    @Override
    public void onError(ApiException exception) {
        Function1<? super ApiException, Unit> listener = this.onErrorListener;
        if (listener != null) {
            listener.invoke(exception);
        }

    }
}
