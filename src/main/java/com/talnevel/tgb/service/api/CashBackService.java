/*
 * Queries cash back lists. Four methods each send the caller's CashBackDetailsRequest and
 * RequestPage in a CommonRequest to a different endpoint (daily and monthly lists of two kinds)
 * and deliver a list of CashBackDetailsResponse through a CallbackDispatcher. Each call binds the
 * endpoint's observable to the held lifecycle provider and lets the caller configure the
 * dispatcher. It then hands a tagged ResultSubscriber and the observable to RequestExecutor as an
 * ObservableTask.
 */
package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.BaseObserver;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.CashBackDetailsRequest;
import com.talnevel.tgb.entity.response.CashBackDetailsResponse;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;

/**
 * Cash back queries, each bound to the lifecycle of the given provider.
 */
public final class CashBackService implements CashBackService2 {

    /**
     * Lifecycle that each query's observable is bound to; it is set once and shared by all four
     * methods.
     */
    private final com.trello.rxlifecycle2.LifecycleProvider<?> lifecycleProvider;


    /**
     * Stores the provider with no null check.
     */
    public CashBackService(com.trello.rxlifecycle2.LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Sends to listEposDailyCashback, tagged "cashBackEposDetailInfo". Only data and response are
     * null-checked, so pageParam goes into the request as given, including null.
     */
    @Override
    public void getCashBackDetails(CashBackDetailsRequest data, RequestPage pageParam, Function1<? super CallbackDispatcher<CommonResponse<List<CashBackDetailsResponse>>>, Unit> response) {
        String traceNo = "";
        Intrinsics.checkParameterIsNotNull((Object) data, "data");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(traceNo);
        // The caller's data object is passed straight to CommonRequest as the body, with the page
        // as the third argument.
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                data, pageParam);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listEposDailyCashback(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        // The caller's function runs on the dispatcher before execution, so its handlers are
        // registered before any result arrives.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        ResultSubscriber resultSubscriber = new ResultSubscriber("cashBackEposDetailInfo", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        // Starts the task; the list result comes back only through the dispatcher.
        RequestExecutor.INSTANCE.execute(t);
    }

    /**
     * Sends to listEposMonthlyCashback, tagged "selectEposByMonth", with the same argument checks
     * and flow as getCashBackDetails.
     */
    @Override
    public void getCashBackStatistics(CashBackDetailsRequest data, RequestPage pageParam, Function1<? super CallbackDispatcher<CommonResponse<List<CashBackDetailsResponse>>>, Unit> response) {
        String traceNo = "";
        Intrinsics.checkParameterIsNotNull((Object) data, "data");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(traceNo);
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                data, pageParam);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listEposMonthlyCashback(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        ResultSubscriber resultSubscriber = new ResultSubscriber("selectEposByMonth", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }

    /**
     * Sends to listMposMonthlyCashback, tagged "selectMposByMonth". The request, page and result
     * types match the other methods.
     */
    @Override
    public void getCashBackRecords(CashBackDetailsRequest data, RequestPage pageParam, Function1<? super CallbackDispatcher<CommonResponse<List<CashBackDetailsResponse>>>, Unit> response) {
        String traceNo = "";
        Intrinsics.checkParameterIsNotNull((Object) data, "data");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(traceNo);
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                data, pageParam);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listMposMonthlyCashback(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        ResultSubscriber resultSubscriber = new ResultSubscriber("selectMposByMonth", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }

    /**
     * Sends to listMposDailyCashback, tagged "cashBackDetailInfo". Because all four methods share
     * request, page and result types, only the endpoint and the tag tell them apart.
     */
    @Override
    public void getCashBackHistory(CashBackDetailsRequest data, RequestPage pageParam, Function1<? super CallbackDispatcher<CommonResponse<List<CashBackDetailsResponse>>>, Unit> response) {
        String traceNo = "";
        Intrinsics.checkParameterIsNotNull((Object) data, "data");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(traceNo);
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                data, pageParam);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listMposDailyCashback(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        ResultSubscriber resultSubscriber = new ResultSubscriber("cashBackDetailInfo", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }

}
