/*
 * Sends two account updates whose result payload is typed as plain Object. submitForm sends orgId,
 * userId and userEmail to updateUserEmail, while cancelForm sends orgId and orgName to
 * updateUserName. Both build an unpaged CommonRequest, bind the call to the stored provider with
 * applyWithLifecycle, and pass a new CallbackDispatcher to the caller's lambda before submitting
 * the task to RequestExecutor.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.AlterUserNameRequest;
import com.talnevel.tgb.entity.request.UserEmailRequest;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

public final class UserAccountApi implements ActionService {
    /**
     * Set once in the constructor and the only state, so one instance can serve repeated calls.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * Maps its three strings into UserEmailRequest in parameter order; no request page is sent.
     */
    @Override
    public void submitForm(String orgId, String userId, String userEmail, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), new UserEmailRequest(orgId, userId, userEmail), null);
        Observable submitForm = ApiClient.INSTANCE.getApiService().updateUserEmail(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(submitForm, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        // The lambda runs before the task is built, so handlers it sets on the dispatcher are in
        // place when the task is submitted.
        response.invoke(callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("updateUserEmail", callbackDispatcher), applyWithLifecycle));
    }

    /**
     * orgName is the value that reaches updateUserName, and the task is labeled alterUserName for
     * ResultSubscriber.
     */
    @Override
    public void cancelForm(String orgId, String orgName, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), new AlterUserNameRequest(orgId, orgName), null);
        Observable cancelForm = ApiClient.INSTANCE.getApiService().updateUserName(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(cancelForm, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("alterUserName", callbackDispatcher), applyWithLifecycle));
    }

    public UserAccountApi(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }
}
