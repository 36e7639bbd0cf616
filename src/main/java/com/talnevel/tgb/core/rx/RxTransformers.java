/*
 * Wraps a raw API Observable in the app's standard pipeline. Each emission is checked for a
 * server-reported error, and any failure is replaced by an ApiException error. Work is subscribed
 * on the IO scheduler and results are delivered on the Android main thread. The lifecycle variant
 * also binds the stream to a LifecycleProvider, and falls back to the default pipeline when that
 * provider is null.
 */
package com.talnevel.tgb.core.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.rx.error.ErrorResumeFunction;
import com.talnevel.tgb.core.rx.error.ResponseCheckFunction;

public class RxTransformers {

    public static Observable applyDefaults(Observable observable) {
        return observable.map(new ResponseCheckFunction())
                .onErrorResumeNext(new ErrorResumeFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable applyWithLifecycle(Observable observable, LifecycleProvider provider) {
        if (provider == null) {
            return applyDefaults(observable);
        }
        return observable.map(new ResponseCheckFunction())
                .compose(provider.bindToLifecycle())
                .onErrorResumeNext(new ErrorResumeFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
