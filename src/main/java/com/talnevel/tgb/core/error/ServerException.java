package com.talnevel.tgb.core.error;

/**
 * A reply the server refused: its error code (such as "err.1000") and its message.
 */
public class ServerException extends RuntimeException {
    private final String code;
    private final String msg;

    public ServerException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
