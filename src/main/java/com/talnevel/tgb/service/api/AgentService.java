package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.app.net.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.net.request.rx.HttpRxObservable;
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

/**
 * Each call builds a fresh request and hands its result to a dispatcher the caller configures.
 * Only the lifecycle provider is kept between calls.
 */
public final class AgentService implements AgentService2 {
    private final LifecycleProvider<?> lifecycleProvider;

    public AgentService(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void queryChooseAgentActivity(ActivityChooseAgentRequest request, RequestPage page,
            b.c.a.b_2<? super CallbackDispatcher<CommonResponse<List<AgentDataResponse>>>, b.l> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest activityChooseAgentRequest = new CommonRequest<>(requestMeta, request, page);
        a.a.l observable = HttpRxObservable.getObservable(ApiClient.Companion.getApiService().getAgentList(activityChooseAgentRequest), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<AgentDataResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        // Handlers are registered before the task is executed, so they exist before any result can
        // be dispatched.
        response.invoke(callbackDispatcher);
        // The tag is the API method's name, getAgentList, not this method's name.
        ResultSubscriber<CommonResponse<List<AgentDataResponse>>> resultSubscriber = new ResultSubscriber<>("getAgentList", callbackDispatcher);
        RequestExecutor.Companion.execute(new ObservableTask<>(resultSubscriber, observable));
    }

    @Override
    public void getMyAgentStats(MyAgentStatRequest request, RequestPage page,
            b.c.a.b_2<? super CallbackDispatcher<CommonResponse<List<MyAgentActivityDataResponse>>>, b.l> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest myAgentStatRequest = new CommonRequest<>(requestMeta, request, page);
        a.a.l observable = HttpRxObservable.getObservable(ApiClient.Companion.getApiService().getAgentActivityStatList(myAgentStatRequest), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<MyAgentActivityDataResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        // The tag is the API method's name, getAgentActivityStatList.
        ResultSubscriber<CommonResponse<List<MyAgentActivityDataResponse>>> resultSubscriber = new ResultSubscriber<>("getAgentActivityStatList", callbackDispatcher);
        RequestExecutor.Companion.execute(new ObservableTask<>(resultSubscriber, observable));
    }

    @Override
    public void submitChuYingRecommend(ChuYingRecommendRequest request,
            b.c.a.b_2<? super CallbackDispatcher<CommonResponse<Object>>, b.l> response) {
        // The request below uses Kotlin's default-argument constructor form. The mask 4 (binary
        // 100) flags the third parameter, page, so the null passed there is replaced by the
        // default. The trailing null is the marker that form requires.
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The page argument is left to its default value
        CommonRequest<ChuYingRecommendRequest> chuYingRecommendRequest = new CommonRequest<>(requestMeta, request, null, 4, null);
        a.a.l observable = HttpRxObservable.getObservable(ApiClient.Companion.getApiService().recommendAgent(chuYingRecommendRequest), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        // Handlers are registered before the task is executed, as in the paged calls above.
        response.invoke(callbackDispatcher);
        ResultSubscriber<CommonResponse<Object>> resultSubscriber = new ResultSubscriber<>("recommendAgent", callbackDispatcher);
        RequestExecutor.Companion.execute(new ObservableTask<>(resultSubscriber, observable));
    }
}
