/*
 * Map step that throws a ServerException for a CommonResponse that reports failure, and passes
 * every other value through unchanged.
 */
package com.talnevel.tgb.core.rx.error;

import io.reactivex.functions.Function;

import com.talnevel.tgb.core.error.ServerException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.ErrorMessage;

public class ResponseCheckFunction implements Function<Object, Object> {

    // A response with a non-200 status code and a message becomes a ServerException
    @Override
    public Object apply(Object o) {
        if (o instanceof CommonResponse) {
            CommonResponse response = (CommonResponse) o;
            // A missing meta, a status of 200 or a null message lets the response through; for
            // example, status 500 with no message still reaches onNext as a normal item.
            if (response.getMeta() != null && response.getMeta().getStatusCode() != 200) {
                ErrorMessage errorMessage = response.getMessage();
                if (errorMessage != null) {
                    throw new ServerException(errorMessage.getCode(), errorMessage.getContent());
                }
            }
        }
        return o;
    }
}
