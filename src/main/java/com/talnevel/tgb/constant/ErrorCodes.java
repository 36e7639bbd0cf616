/*
 * Holds the server error codes the client reacts to; ResultSubscriber compares a ServerException's
 * code with these to post token-invalid or terminal-invalid events.
 */
package com.talnevel.tgb.constant;

/**
 * @Description: ErrorCode
 * @packageName: com.talnevel.tgb.constant
 */
public final class ErrorCodes {
    private static final String TOKEN_INVALID_CODE = "err.1000";
    private static final String TERMINAL_INVALID_CODE = "err.1004";
    public static final ErrorCodes INSTANCE = new ErrorCodes();

    private ErrorCodes() {
    }

    public final String getTokenInvalidCode() {
        return TOKEN_INVALID_CODE;
    }

    public final String getTerminalInvalidCode() {
        return TERMINAL_INVALID_CODE;
    }
}
