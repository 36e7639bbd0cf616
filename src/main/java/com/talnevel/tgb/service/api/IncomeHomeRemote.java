/*
 * Fetches the two parts of the income home-page data from the remote API. Both methods use the
 * same pipeline: request metadata plus the caller's CashBackDetailsRequest go into a
 * CommonRequest, and the ApiClient observable is bound to the stored lifecycle provider. The
 * caller configures a CallbackDispatcher, and an ObservableTask is passed to the shared
 * RequestExecutor. The methods take the same request type and differ only in endpoint, response
 * type and subscriber tag.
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
import com.talnevel.tgb.entity.request.CashBackDetailsRequest;
import com.talnevel.tgb.entity.response.IncomeHomePageBindInfoResponse;
import com.talnevel.tgb.entity.response.IncomeHomeResponse;
import com.talnevel.tgb.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class IncomeHomeRemote implements IncomeHomeService {

    /**
     * Set at construction and applied to every request's observable through
     * RxTransformers.applyWithLifecycle.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public IncomeHomeRemote(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * The caller's request body is wrapped as given, with no validation, and sent to
     * getIncomeHomeBindInfo; no page is attached (third argument null).
     */
    @Override
    public void getIncomeHomePageBindInfo(CashBackDetailsRequest data, @NotNull Function1<? super CallbackDispatcher<CommonResponse<IncomeHomePageBindInfoResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<CashBackDetailsRequest> commonRequest = new CommonRequest<>(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getIncomeHomeBindInfo(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<IncomeHomePageBindInfoResponse>> dispatcher = new CallbackDispatcher<>();
        // The caller's function runs before execute, so its setup of the dispatcher comes before
        // the request starts.
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("getIncomeHomePageBindInfo", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);

    }

    /**
     * Same steps as getIncomeHomePageBindInfo but calls getIncomeHomeInfo; the subscriber tag is
     * getIncomeHomePageInfo, not the method name.
     */
    @Override
    public void getIncomeHome(CashBackDetailsRequest data, @NotNull Function1<? super CallbackDispatcher<CommonResponse<IncomeHomeResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<CashBackDetailsRequest> commonRequest = new CommonRequest<>(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getIncomeHomeInfo(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<IncomeHomeResponse>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("getIncomeHomePageInfo", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }
}
