/*
 * Sends the two reach queries to the backend through ApiClient and reports their results through
 * callbacks instead of return values. Each method builds a RequestMeta header, wraps the caller's
 * payload in a CommonRequest, and binds the API observable to the stored lifecycle provider. It
 * then lets the caller configure a fresh CallbackDispatcher and hands an ObservableTask, pairing a
 * ResultSubscriber with that observable, to the shared RequestExecutor. The lifecycle provider is
 * the only state, so one instance can serve any number of calls made under that lifecycle.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.BaseObserver;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.SelectReachDetailsRequest;
import com.talnevel.tgb.entity.request.SelectReachNumRequest;
import com.talnevel.tgb.entity.response.SelectReachDetailsResponse;
import com.talnevel.tgb.entity.response.SelectReachNumResponse;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.reactivex.Observable;

/**
 *
 * 触达
 */
public final class ReachServiceImpl implements ReachService {

    /**
     * Passed to RxTransformers.applyWithLifecycle on every request, so both reach queries made
     * through this instance are bound to the same lifecycle.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * The provider is only stored here; it is first used when a request is built.
     */
    public ReachServiceImpl(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Returns at once; the outcome reaches the caller only through the CallbackDispatcher handed
     * to response.
     */
    @Override
    public void selectReachNum(SelectReachNumRequest data,
                               Function1<? super CallbackDispatcher<CommonResponse<SelectReachNumResponse>>,
                                       Unit> response) {

        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        // The third argument is the page; this count query sends none, unlike selectReachDetails.
        CommonRequest<SelectReachNumRequest> request = new CommonRequest<SelectReachNumRequest>(head, data, null);

        Observable<CommonResponse<SelectReachNumResponse>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getReachCount
                (request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<SelectReachNumResponse>> callbacks = new CallbackDispatcher<>();
        // The caller's function runs before the task is built or executed, so whatever it sets on
        // the dispatcher is already in place when RequestExecutor receives the request.
        response.invoke(callbacks);
        // ResultSubscriber gets the dispatcher plus the fixed label selectReachCount, which is the
        // same for every call of this method.
        BaseObserver<CommonResponse<SelectReachNumResponse>> observeObject = new ResultSubscriber<>("selectReachCount", callbacks);
        ObservableTask<CommonResponse<SelectReachNumResponse>> observableTask = new ObservableTask<>(observeObject,
                observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        requestExecutor.execute(observableTask);

    }

    /**
     * Same flow as selectReachNum, but the caller's page is forwarded and the response carries a
     * list.
     */
    @Override
    public void selectReachDetails(SelectReachDetailsRequest data, RequestPage page,
                                   Function1<? super CallbackDispatcher<CommonResponse<List<SelectReachDetailsResponse>>>,
                                           Unit> response) {

        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        // The page goes in as given; passing a null page yields the same request shape as
        // selectReachNum.
        CommonRequest<SelectReachDetailsRequest> request = new CommonRequest<>(head, data, page);

        Observable<CommonResponse<List<SelectReachDetailsResponse>>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().listReachDetails(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<SelectReachDetailsResponse>>> callbacks = new CallbackDispatcher<>();
        // Called before execute for the same reason as in selectReachNum.
        response.invoke(callbacks);
        BaseObserver<CommonResponse<List<SelectReachDetailsResponse>>> observeObject = new ResultSubscriber<>
                ("selectReachDetailList", callbacks);
        ObservableTask<CommonResponse<List<SelectReachDetailsResponse>>> observableTask = new ObservableTask<>(observeObject,
                observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        requestExecutor.execute(observableTask);

    }
}
