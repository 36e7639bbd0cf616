package com.talnevel.tgb.util.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the given Looper that passes every message to its callback.
 */
public class CallbackHandler extends Handler {
    private final MessageCallback callback;

    public CallbackHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
