/*
 * Sends the withdrawal calls, each along one path: build a RequestMeta and wrap the body in a
 * CommonRequest, then get the service from ApiClient, which rebuilds it if the API URL changed, so
 * a domain switch applies to the next call. Next, bind the observable to the lifecycle provider
 * through RxTransformers and let the caller register callbacks on a fresh CallbackDispatcher.
 * Finally, hand a ResultSubscriber and the observable to RequestExecutor, which subscribes. The
 * lifecycle provider is the only state kept, and results reach the caller through the dispatcher.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.request.AgentRequest;
import com.talnevel.tgb.entity.request.WithdrawCashPreRequest;
import com.talnevel.tgb.entity.request.WithdrawalPwdRequest;
import com.talnevel.tgb.entity.response.WithdrawCashPreResponse;
import com.talnevel.tgb.entity.response.WithdrawalResponse;
import com.talnevel.tgb.util.RequestMetaFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;

public final class WithdrawService2 implements WithdrawService {

    /**
     * The host whose lifecycle every request started here follows.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public WithdrawService2(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void queryWithdrawal(String orgId, Function1<? super CallbackDispatcher<CommonResponse<WithdrawalResponse>>, Unit> response) {
        // Null arguments throw at once, before any request is built.
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(response, "response");

        // queryWithdrawal and submitWithdraw pass the same code to createRequestMeta.
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        AgentRequest agentRequest = new AgentRequest(orgId);
        CommonRequest<AgentRequest> commonRequest = new CommonRequest(reqMeta, agentRequest, null);
        // Despite this method's name, the body goes to getAccountInfo. The service is fetched on
        // every call and not cached here.
        Observable observable = RxTransformers.applyWithLifecycle(
                ApiClient.INSTANCE.getApiService().getAccountInfo(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");

        CallbackDispatcher<CommonResponse<WithdrawalResponse>> dispatcher = new CallbackDispatcher<>();
        // Callbacks are registered before the task runs, so the dispatcher already holds them when
        // the subscriber reports.
        response.invoke(dispatcher);
        // The string is a name for this call, given to ResultSubscriber together with the
        // dispatcher.
        ResultSubscriber<CommonResponse<WithdrawalResponse>> resultSubscriber = new ResultSubscriber<>("getOrgAccountInfo", dispatcher);
        ObservableTask observerTask = new ObservableTask(resultSubscriber, observable);
        // This method returns nothing; the outcome reaches the caller through the dispatcher.
        RequestExecutor.INSTANCE.execute(observerTask);
    }

    @Override
    public void submitWithdraw(String orgId, String password, String payAmount, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(payAmount, "payAmount");
        Intrinsics.checkParameterIsNotNull(response, "response");

        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        // Password and amount go into the body as given, and payAmount stays a string.
        WithdrawalPwdRequest withdrawalPwdRequest = new WithdrawalPwdRequest(orgId, password, payAmount);
        CommonRequest<WithdrawalPwdRequest> commonRequest = new CommonRequest(reqMeta, withdrawalPwdRequest, null);
        // The reply type is CommonResponse<Object>, so a success carries no typed body.
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService()
                .withdrawCash(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");

        CallbackDispatcher<CommonResponse<Object>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ResultSubscriber<CommonResponse<Object>> resultSubscriber = new ResultSubscriber<>("withdrawalPwd", dispatcher);
        ObservableTask observerTask = new ObservableTask(resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(observerTask);
    }

    @Override
    public void queryWithdrawCashPre(String orgId, String payAmount, Function1<? super CallbackDispatcher<CommonResponse<WithdrawCashPreResponse>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(payAmount, "payAmount");
        Intrinsics.checkParameterIsNotNull(response, "response");

        // Unlike the other two calls, this one passes an empty code to createRequestMeta.
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // Only orgId and payAmount are sent, with no password, unlike submitWithdraw.
        WithdrawCashPreRequest cashRequest = new WithdrawCashPreRequest(orgId, payAmount);
        CommonRequest<WithdrawCashPreRequest> commonRequest = new CommonRequest(reqMeta, cashRequest, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService()
                .previewWithdrawCash(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");

        CallbackDispatcher<CommonResponse<WithdrawCashPreResponse>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ResultSubscriber<CommonResponse<WithdrawCashPreResponse>> resultSubscriber = new ResultSubscriber<>("orgWithdrawCashPre", dispatcher);
        ObservableTask observerTask = new ObservableTask(resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(observerTask);
    }
}
