/*
 * Pairs an Observable with the observer meant to subscribe to it, so both travel as one value.
 */
package com.talnevel.tgb.core.request;

import io.reactivex.Observable;

import com.talnevel.tgb.core.model.BaseEntity;
import com.talnevel.tgb.core.rx.BaseObserver;

public class ObservableTask<T> extends BaseEntity {
    /**
     * Raw type: the observer's element type is not checked against T; only the observer can be
     * replaced after construction.
     */
    private BaseObserver subscriber;
    private Observable<T> observable;

    public ObservableTask(BaseObserver subscriber, Observable<T> observable) {
        setSubscriber(subscriber);
        this.observable = observable;
    }

    public BaseObserver getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(BaseObserver subscriber) {
        this.subscriber = subscriber;
    }

    public Observable<T> getObservable() {
        return observable;
    }
}
