/*
 * Maps any throwable from a request to an ApiException with a numeric code and a user-facing
 * message, checking types in order. HTTP errors keep their HTTP status. Server errors get 1005 and
 * their own message. Connection failures get 1003, timeouts 1004, and anything else 1000.
 */
package com.talnevel.tgb.core.error;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class ErrorHandler {

    public static ApiException toApiException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException e1 = (HttpException) e;
            // The status comes straight from the response: a 404 reply yields code 404 with the
            // generic network message.
            ApiException apiException = new ApiException(e, e1.code());
            apiException.setMsg("网络错误");
            return apiException;
        } else if (e instanceof ServerException) {
            ServerException e2 = (ServerException) e;
            ApiException apiException = new ApiException(e2, 1005);
            apiException.setMsg(e2.getMsg());
            return apiException;
        } else if (e instanceof ConnectException) {
            ApiException apiException = new ApiException(e, 1003);
            apiException.setMsg("网络连接失败");
            return apiException;
        } else if (e instanceof SocketTimeoutException) {
            ApiException apiException = new ApiException(e, 1004);
            apiException.setMsg("网络连接超时");
            return apiException;
        } else {
            ApiException apiException = new ApiException(e, 1000);
            apiException.setMsg("未知错误");
            return apiException;
        }
    }
}
