package com.talnevel.tgb.util.handler;

import android.os.Message;

/**
 * Receives the messages of a {@link CallbackHandler}.
 */
public interface MessageCallback {
    void handleMessage(Message msg);
}
