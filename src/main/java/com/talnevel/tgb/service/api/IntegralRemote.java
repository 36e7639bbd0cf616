/*
 * Requests integral data for an organisation id from the remote API: a summary through
 * getMyIntegral and a list of detail entries through listIntegralDetails. Each method builds its
 * own request body from orgId and wraps it with metadata in a CommonRequest. It binds the
 * resulting observable to the stored lifecycle provider and lets the caller configure a
 * CallbackDispatcher. It then submits an ObservableTask to the shared RequestExecutor, with
 * results reaching the caller only through that dispatcher.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.request.IntegralDetailRequest;
import com.talnevel.tgb.entity.request.MyIntegralRequest;
import com.talnevel.tgb.entity.response.IntegralDetailResponse;
import com.talnevel.tgb.entity.response.MyIntegralResponse;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class IntegralRemote implements IntegralService {

    /**
     * Lifecycle source used by RxTransformers.applyWithLifecycle for both requests; fixed at
     * construction.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public IntegralRemote(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * The body is built from orgId alone, which is passed through without checks, so a null orgId
     * goes into MyIntegralRequest unchanged.
     */
    @Override
    public void getMyIntegral(String orgId, @NotNull Function1<? super CallbackDispatcher<CommonResponse<MyIntegralResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        MyIntegralRequest request=new MyIntegralRequest(orgId);
        CommonRequest<MyIntegralRequest> commonRequest = new CommonRequest<>(meta, request, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getMyIntegral(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<MyIntegralResponse>> dispatcher = new CallbackDispatcher<>();
        // Invoking the caller's function first means its handlers are attached before the task is
        // handed to the executor.
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("myIntegral", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }

    /**
     * Same body shape as getMyIntegral but with its own IntegralDetailRequest type, sent to
     * listIntegralDetails; the reply is a list, and no page is passed (third CommonRequest
     * argument null).
     */
    @Override
    public void getIntegralDetails(String orgId, @NotNull Function1<? super CallbackDispatcher<CommonResponse<List<IntegralDetailResponse>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        IntegralDetailRequest request=new IntegralDetailRequest(orgId);
        CommonRequest<IntegralDetailRequest> commonRequest = new CommonRequest<>(meta, request, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listIntegralDetails(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<IntegralDetailResponse>>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("integralDetailList", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }

}
