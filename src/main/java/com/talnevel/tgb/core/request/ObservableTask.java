package com.talnevel.tgb.core.request;

import a.a.l;

import com.talnevel.tgb.core.model.BaseEntity;
import com.talnevel.tgb.core.rx.BaseObserver;

public class ObservableTask<T> extends BaseEntity {
    private BaseObserver subscriber;
    private l<T> observable;

    /**
     * The observable is fixed at construction. Only the subscriber can be replaced later.
     */
    public ObservableTask(BaseObserver subscriber, l<T> observable) {
        setSubscriber(subscriber);
        this.observable = observable;
    }

    public BaseObserver getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(BaseObserver subscriber) {
        this.subscriber = subscriber;
    }

    public l<T> getObservable() {
        return observable;
    }
}
