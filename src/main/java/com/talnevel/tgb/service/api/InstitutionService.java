/*
 * Sends an organisation-ID request for a list of institutions and delivers the typed response
 * through callbacks. The caller's lambda receives a fresh CallbackDispatcher and registers its
 * listeners on it. A ResultSubscriber bound to that dispatcher is wrapped with the lifecycle-bound
 * observable in an ObservableTask. RequestExecutor then runs the task, so results reach whatever
 * listeners the lambda set.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonOrgIdReq;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.tgb.util.RequestMetaFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;

public final class InstitutionService implements InstitutionService2 {

    /**
     * Binds each request's observable to this lifecycle through RxTransformers.applyWithLifecycle.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public InstitutionService(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void getBaoShiJieInstitutions(String orgId, Function1<? super CallbackDispatcher<CommonResponse<BaoShiJieInstitutionsResponse>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(response, "response");

        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonOrgIdReq orgIdReq = new CommonOrgIdReq(orgId);
        CommonRequest<CommonOrgIdReq> commonRequest = new CommonRequest(reqMeta, orgIdReq, null);
        // The request is built here but only runs once RequestExecutor executes the task below.
        Observable observable = RxTransformers.applyWithLifecycle(
                ApiClient.INSTANCE.getApiService().getTreatmentStatus(commonRequest), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");

        CallbackDispatcher<CommonResponse<BaoShiJieInstitutionsResponse>> dispatcher = new CallbackDispatcher<>();
        // Runs the caller's lambda before the subscriber and task exist, so its listeners are on
        // the dispatcher before execution starts.
        response.invoke(dispatcher);
        // The string is a tag given to the subscriber alongside the dispatcher that receives
        // results.
        ResultSubscriber<CommonResponse<BaoShiJieInstitutionsResponse>> resultSubscriber = new ResultSubscriber<>("baoShiJieInstitutions", dispatcher);
        ObservableTask observerTask = new ObservableTask(resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(observerTask);
    }
}
