/*
 * Callback for push payloads, handed to it as a String.
 */
package com.talnevel.tgb.service.ddpush;

public interface PushListener {

    void onMessage( String message );
}
