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
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.SelectEposRequest;
import com.talnevel.tgb.entity.request.SelectMposRequest;
import com.talnevel.tgb.entity.response.SelectDetailResponse;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.reactivex.Observable;

public final class SelectDetailService2 implements SelectDetailService {
    /**
     * Shared by both methods as the lifecycle argument to RxTransformers.applyWithLifecycle;
     * assigned only in the constructor.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public SelectDetailService2(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void selectEposDetails(SelectEposRequest data, RequestPage page,
            Function1<? super CallbackDispatcher<CommonResponse<List<SelectDetailResponse>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The page travels inside the CommonRequest beside the filter, so the caller's RequestPage
        // alone decides which slice of the list is requested.
        CommonRequest request = new CommonRequest<>(requestMeta, data, page);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listEposCashbackDetails(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<SelectDetailResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        // The caller's lambda registers its handlers on the dispatcher here, before the task is
        // executed below.
        response.invoke(callbackDispatcher);
        ResultSubscriber<CommonResponse<List<SelectDetailResponse>>> resultSubscriber = new ResultSubscriber<>("selectEposDetails", callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask<>(resultSubscriber, observable));
    }

    @Override
    public void selectMposDetails(SelectMposRequest data, RequestPage page,
            Function1<? super CallbackDispatcher<CommonResponse<List<SelectDetailResponse>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest request = new CommonRequest<>(requestMeta, data, page);
        // Built the same way as the EPOS query; only the endpoint, listMposCashbackDetails, and
        // the subscriber label differ.
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listMposCashbackDetails(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<SelectDetailResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ResultSubscriber<CommonResponse<List<SelectDetailResponse>>> resultSubscriber = new ResultSubscriber<>("selectMposDetail", callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask<>(resultSubscriber, observable));
    }
}
