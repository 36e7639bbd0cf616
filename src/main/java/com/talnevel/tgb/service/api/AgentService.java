/*
 * Sends three agent-related requests to the remote API and reports each outcome through a callback
 * dispatcher that the caller configures. Every method follows the same path. It builds request
 * metadata and wraps it with the payload, plus a page or null, in a CommonRequest. It obtains an
 * Observable from ApiClient's service and passes it through RxTransformers.applyWithLifecycle with
 * the shared lifecycle provider. It lets the caller's lambda set up the dispatcher, then hands a
 * ResultSubscriber and the Observable to RequestExecutor as an ObservableTask.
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
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.ActivityChooseAgentRequest;
import com.talnevel.tgb.entity.request.ChuYingRecommendRequest;
import com.talnevel.tgb.entity.request.MyAgentStatRequest;
import com.talnevel.tgb.entity.response.AgentDataResponse;
import com.talnevel.tgb.entity.response.MyAgentActivityDataResponse;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.reactivex.Observable;

public final class AgentService implements AgentService2 {
    /**
     * The only state in the class, set once in the constructor and passed to
     * RxTransformers.applyWithLifecycle by every request method.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public AgentService(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void queryChooseAgentActivity(ActivityChooseAgentRequest request, RequestPage page,
            Function1<? super CallbackDispatcher<CommonResponse<List<AgentDataResponse>>>, Unit> response) {
        // Metadata is built with an empty string argument; the same call opens each request method
        // in this class.
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest activityChooseAgentRequest = new CommonRequest<>(requestMeta, request, page);
        // The listChoosableAgents call yields the Observable, and it is wrapped with the lifecycle
        // provider before any subscriber is attached to it.
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listChoosableAgents(activityChooseAgentRequest), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<AgentDataResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        // The caller's lambda runs synchronously on the fresh dispatcher before the task is
        // executed, so whatever it registers is in place first; moving this call after execute
        // would start the request with an unconfigured dispatcher.
        response.invoke(callbackDispatcher);
        // The string label goes to ResultSubscriber together with the dispatcher the caller has
        // just configured.
        ResultSubscriber<CommonResponse<List<AgentDataResponse>>> resultSubscriber = new ResultSubscriber<>("getAgentList", callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask<>(resultSubscriber, observable));
    }

    @Override
    public void getMyAgentStats(MyAgentStatRequest request, RequestPage page,
            Function1<? super CallbackDispatcher<CommonResponse<List<MyAgentActivityDataResponse>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest myAgentStatRequest = new CommonRequest<>(requestMeta, request, page);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listMyActivityAgents(myAgentStatRequest), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<MyAgentActivityDataResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ResultSubscriber<CommonResponse<List<MyAgentActivityDataResponse>>> resultSubscriber = new ResultSubscriber<>("getAgentActivityStatList", callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask<>(resultSubscriber, observable));
    }

    @Override
    public void submitChuYingRecommend(ChuYingRecommendRequest request,
            Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The page argument is left to its default value
        CommonRequest<ChuYingRecommendRequest> chuYingRecommendRequest = new CommonRequest<>(requestMeta, request, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().inviteToActivity(chuYingRecommendRequest), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ResultSubscriber<CommonResponse<Object>> resultSubscriber = new ResultSubscriber<>("recommendAgent", callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask<>(resultSubscriber, observable));
    }
}
