/*
 * Sends each ChuYing activity request to the remote API and reports the outcome through a callback
 * dispatcher. Every method repeats the same steps: build request metadata, wrap the caller's
 * request in a CommonRequest, pass the API observable through the lifecycle transform, give a new
 * dispatcher to the caller's function, then hand an ObservableTask to the shared RequestExecutor.
 * The only shared state is the lifecycle provider given at construction.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.ChuYingActivityInfoRequest;
import com.talnevel.tgb.entity.request.ChuYingJoinRequest;
import com.talnevel.tgb.entity.request.ChuYingStageInfoRequest;
import com.talnevel.tgb.entity.request.ChuYingTerminalInfoRequest;
import com.talnevel.tgb.entity.response.ChuYingActivityResponse;
import com.talnevel.tgb.entity.response.ChuYingStageInfoResponse;
import com.talnevel.tgb.entity.response.ChuYingTerminalInfoResponse;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * ChuYing 服务实现类
 */
public final class ChuYingServiceImpl implements ChuYingService {

    /**
     * Used by every method's call to RxTransformers.applyWithLifecycle, so all requests from one
     * instance share the same lifecycle.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public ChuYingServiceImpl(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 参加活动
     */
    @Override
    public void joinActivity(ChuYingJoinRequest req, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        // Metadata is created with an empty string argument; the other three methods do the same.
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");

        CommonRequest<ChuYingJoinRequest> body = new CommonRequest(requestMeta, req);

        // The API observable is paired with this instance's lifecycle provider before it is
        // wrapped in a task.
        Observable<?> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().joinActivity(body), lifecycleProvider);

        CallbackDispatcher<CommonResponse<Object>> dis = new CallbackDispatcher<>();
        // The caller's function gets the dispatcher before the task is handed to the executor, so
        // any handlers it registers are already attached when execution starts.
        response.invoke(dis);

        // The string labels this call for the ResultSubscriber, which forwards the result to the
        // dispatcher above.
        ObservableTask task = new ObservableTask(new ResultSubscriber("joinActivity", dis), obs);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * 活动信息查询
     */
    @Override
    public void getActivityInfo(ChuYingActivityInfoRequest req, Function1<? super CallbackDispatcher<CommonResponse<List<ChuYingActivityResponse>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");

        CommonRequest<ChuYingActivityInfoRequest> body = new CommonRequest(requestMeta, req);

        // The listActivityInfo endpoint is called here, and its result is typed as a list of
        // activity responses.
        Observable<?> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listActivityInfo(body), lifecycleProvider);

        CallbackDispatcher<CommonResponse<List<ChuYingActivityResponse>>> dis = new CallbackDispatcher<>();
        response.invoke(dis);

        ObservableTask task = new ObservableTask(new ResultSubscriber("getActivityInfo", dis), obs);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * 终端信息查询（分页）
     */
    public void getTerminalInfo(ChuYingTerminalInfoRequest req, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<ChuYingTerminalInfoResponse>>>, Unit> response) {
        // This method is not declared in ChuYingService, so only callers holding the concrete
        // class can reach it.
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");

        // Only this method passes a RequestPage into the CommonRequest; the other calls send just
        // metadata and the request.
        CommonRequest<ChuYingTerminalInfoRequest> body = new CommonRequest(requestMeta, req, page);

        Observable<?> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listActivityDevices(body), lifecycleProvider);

        CallbackDispatcher<CommonResponse<List<ChuYingTerminalInfoResponse>>> dis = new CallbackDispatcher<>();
        response.invoke(dis);

        ObservableTask task = new ObservableTask(new ResultSubscriber("getTerminalInfo", dis), obs);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * 阶段信息查询
     */
    @Override
    public void getStageInfo(ChuYingStageInfoRequest request, Function1<? super CallbackDispatcher<CommonResponse<ChuYingStageInfoResponse>>, Unit> response) {
        // The same steps as the other calls, with a single stage response in place of a list.
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");

        CommonRequest<ChuYingStageInfoRequest> body = new CommonRequest(requestMeta, request);

        Observable<?> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getActivityStageInfo(body), lifecycleProvider);

        CallbackDispatcher<CommonResponse<ChuYingStageInfoResponse>> dis = new CallbackDispatcher<>();
        response.invoke(dis);

        ObservableTask task = new ObservableTask(new ResultSubscriber("getStageInfo", dis), obs);
        RequestExecutor.INSTANCE.execute(task);
    }
}
