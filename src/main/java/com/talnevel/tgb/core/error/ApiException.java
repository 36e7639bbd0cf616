package com.talnevel.tgb.core.error;

/**
 * What every failed request ends as: the original cause, a code (an HTTP status, or 1000 unknown,
 * 1003 connect failure, 1004 timeout, 1005 server error) and a message to show.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private String msg;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Screens show the exception itself in a toast, so its text is the message.
     */
    @Override
    public String toString() {
        return msg;
    }
}
