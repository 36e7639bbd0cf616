package com.talnevel.tgb.core.error;

/**
 * A reply the server refused: its error code (such as "err.1000") and its message.
 */
public class ServerException extends RuntimeException {
    private final String code;

    public ServerException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return getMessage();
    }
}
