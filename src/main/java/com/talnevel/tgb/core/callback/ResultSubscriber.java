/*
 * Bridges the base observer's start, failure and success hooks to a ResultCallback. On failure it
 * first checks for server-side session errors and broadcasts them on the default EventBus. It then
 * still passes the exception to the callback, so callers see every error.
 */
package com.talnevel.tgb.core.callback;

import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

import com.talnevel.tgb.constant.ErrorCodes;
import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.core.error.ServerException;
import com.talnevel.tgb.core.rx.BaseObserver;
import com.talnevel.tgb.entity.eventbus.ServerErrorEvent;

public class ResultSubscriber<T> extends BaseObserver<T> {
    private ResultCallback<T> callback = null;

    public ResultSubscriber(String tag, CallbackDispatcher<T> callback) {
        super(tag);
        this.callback = callback;
    }

    @Override
    protected void onStart(Disposable disposable) {
        if (callback != null) {
            callback.onSubscribe(disposable);
        }
    }

    @Override
    protected void onFailure(ApiException exception) {
        if (exception.getCause() instanceof ServerException) {
            // 1005 is the code ErrorHandler assigns when it wraps a ServerException; together with
            // the cause check, it confirms the error came from the server.
            if (exception.getCode() == 1005) {
                handleServerError((ServerException) exception.getCause());
            }
        }
        if (callback != null) {
            callback.onError(exception);
        }
    }

    @Override
    protected void onSuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    private void handleServerError(ServerException error) {
        // Codes matching neither constant post nothing; the ServerException's code must be
        // non-null for equals to be called.
        if (error.getCode().equals(ErrorCodes.INSTANCE.getTokenInvalidCode())) {//登录失效
            EventBus.getDefault().post(new ServerErrorEvent(EventCode.CODE_TOKEN_INVALID, null, null));
        } else if (error.getCode().equals(ErrorCodes.INSTANCE.getTerminalInvalidCode())) {//终端无效
            EventBus.getDefault().post(new ServerErrorEvent(EventCode.CODE_TERMINAL_INVALID, null, null));
        }
    }
}
