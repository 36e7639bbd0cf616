/*
 * Resumes a failed stream with a new error Observable, whose error is ErrorHandler's ApiException
 * form of the original throwable.
 */
package com.talnevel.tgb.core.rx.error;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.talnevel.tgb.core.error.ErrorHandler;

public class ErrorResumeFunction<T> implements Function {

    @Override
    public Object apply(Object o) {
        // The cast assumes onErrorResumeNext passes a Throwable here.
        return toErrorObservable((Throwable) o);
    }

    public Observable<T> toErrorObservable(Throwable error) {
        return Observable.error(ErrorHandler.toApiException(error));
    }
}
