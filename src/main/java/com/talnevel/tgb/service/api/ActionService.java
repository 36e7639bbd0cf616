package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;

/**
 * Both calls report only success or failure, through an untyped CommonResponse.
 */
public interface ActionService {

    public void submitForm(String userId, String merchantNoOrId, String type, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<Object>>, b.l> callback);

    /**
     * Unlike submitForm, this call takes no type argument.
     */
    public void cancelForm(String userId, String merchantNoOrId, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<Object>>, b.l> callback);

}
