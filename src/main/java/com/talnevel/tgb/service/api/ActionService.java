/*
 * Declares asynchronous submit and cancel actions on a form, keyed by user and merchant. Each
 * returns void, and its result reaches a Kotlin function that is handed a CallbackDispatcher over
 * CommonResponse.
 */
package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface ActionService {

    public void submitForm(String userId, String merchantNoOrId, String type, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> callback);

    public void cancelForm(String userId, String merchantNoOrId, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> callback);

}
