/*
 * Requests device and machine counts from the remote API for the partner screens. Both methods
 * take a request object the caller built and wrap it with metadata in a CommonRequest. They bind
 * the ApiClient observable to the stored lifecycle provider and let the caller configure a
 * CallbackDispatcher. They then run an ObservableTask through the shared RequestExecutor, so
 * replies reach the caller only through that dispatcher.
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
import com.talnevel.tgb.entity.request.MachinesDeviceNumRequest;
import com.talnevel.tgb.entity.response.MachinesDeviceNumResponse;
import com.talnevel.tgb.entity.response.MachinesNumResponse;
import com.talnevel.tgb.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class MachinesRemote implements MachinesService {

    /**
     * Supplied at construction and applied to each request's observable via
     * RxTransformers.applyWithLifecycle, tying both calls to the same lifecycle.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public MachinesRemote(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Uses its own MachinesDeviceNumRequest and calls getPartnerDeviceCount (friend/selectDeviceCount).
     */
    @Override
    public void getMachinesDeviceNum(MachinesDeviceNumRequest data, @NotNull Function1<? super CallbackDispatcher<CommonResponse<MachinesDeviceNumResponse>>, Unit> response) {
        // The caller's request goes into the envelope unchanged and without checks; no page is
        // attached.
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<MachinesDeviceNumRequest> commonRequest = new CommonRequest<>(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getPartnerDeviceCount(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<MachinesDeviceNumResponse>> dispatcher = new CallbackDispatcher<>();
        // The dispatcher is configured by the caller before execute is called, so its handlers
        // exist before the request starts.
        response.invoke(dispatcher);
        // The subscriber tag, selectReachCount, matches neither the method name nor the endpoint
        // name.
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("selectReachCount", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }

    /**
     * Takes a CashBackDetailsRequest, the same type the income home-page calls in IncomeHomeRemote
     * accept, but sends it to getPartnerHomeInfo and expects a MachinesNumResponse.
     */
    @Override
    public void getMachinesNum(CashBackDetailsRequest data, @NotNull Function1<? super CallbackDispatcher<CommonResponse<MachinesNumResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<CashBackDetailsRequest> commonRequest = new CommonRequest<>(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getPartnerHomeInfo(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<MachinesNumResponse>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("selectFriendHomePageInfo", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }


}
