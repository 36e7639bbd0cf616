/*
 * Implements the message service by turning each call into one request through the shared
 * ApiClient, with the outcome delivered through callbacks instead of a return value. Every method
 * takes the same path: build a header with RequestMetaFactory, wrap a typed body and an optional
 * page in a CommonRequest, bind the API observable to the injected lifecycle provider, let the
 * caller configure a fresh CallbackDispatcher, then hand RequestExecutor an ObservableTask that
 * pairs the observable with a named ResultSubscriber. The lifecycle provider is the only state
 * shared between calls. Three methods are paged; the others send a null page.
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
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.HeadlinesRequest;
import com.talnevel.tgb.entity.request.InsertReadLogRequest;
import com.talnevel.tgb.entity.request.LatestMessageTimeRequest;
import com.talnevel.tgb.entity.request.OfficialMessageDetailsRequest;
import com.talnevel.tgb.entity.request.OfficialMessageRequest;
import com.talnevel.tgb.entity.request.PushQueryRequest;
import com.talnevel.tgb.entity.request.TimelyMessageDetailsRequest;
import com.talnevel.tgb.entity.request.TimelyMessageRequest;
import com.talnevel.tgb.entity.request.UpdatePushStatusRequest;
import com.talnevel.tgb.entity.response.HeadlinesResponse;
import com.talnevel.tgb.entity.response.InsertReadLogResponse;
import com.talnevel.tgb.entity.response.LatestMessageTimeResponse;
import com.talnevel.tgb.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.tgb.entity.response.OfficialMessageResponse;
import com.talnevel.tgb.entity.response.PushQueryResponse;
import com.talnevel.tgb.entity.response.TimelyMessageDetailsResponse;
import com.talnevel.tgb.entity.response.TimelyMessageResponse;
import com.talnevel.tgb.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Apart from the lifecycle provider, the class holds no state, so one instance can serve any
 * number of calls. Nothing here retries, caches or inspects response bodies; handling of results
 * and errors is left to ResultSubscriber and to the handlers the caller registers.
 */
public final class MessageServiceImpl implements MessageService {

    /**
     * Every request observable is bound to this provider through RxTransformers.applyWithLifecycle
     * before it is executed.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * The provider is stored as given and then used by all nine request methods, so every request
     * this instance starts is tied to the same lifecycle.
     */
    public MessageServiceImpl(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Requests the headline list for odName and returns before any response arrives. The caller's
     * response function runs on the new dispatcher before the task is built and executed, so the
     * handlers it registers are already in place when the subscriber delivers a result or an
     * error. No page is sent, so the third CommonRequest argument is null.
     */
    @Override
    public void getHeadlines(@NotNull String odName, @NotNull Function1<? super CallbackDispatcher<CommonResponse<List<HeadlinesResponse>>>, Unit> response) {
        // ApiClient.INSTANCE is a single shared object, so this and every other method here reach
        // the same API service.
        final ApiClient apiClient = ApiClient.INSTANCE;

        // 请求头
        final RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");

        // 请求体
        final HeadlinesRequest request = new HeadlinesRequest(odName);

        // 公共请求
        final CommonRequest<HeadlinesRequest> req = new CommonRequest<>(meta, request, null);

        // 添加生命周期管理
        final Observable<CommonResponse<List<HeadlinesResponse>>> observable = RxTransformers.applyWithLifecycle(apiClient.getApiService().listHeadlines(req), lifecycleProvider);

        // 返回处理
        final CallbackDispatcher<CommonResponse<List<HeadlinesResponse>>> callback = new CallbackDispatcher<>();

        // 回调分发
        response.invoke(callback);

        // 订阅者
        final ObservableTask<CommonResponse<List<HeadlinesResponse>>> task = new ObservableTask<>(new ResultSubscriber<>("headlines", callback), observable);

        // 执行请求
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Paged variant of the same pipeline: pageNum and pageSize are copied into a RequestPage as
     * passed, with no range check here. For example, odSign "a" with pageNum 2 and pageSize 10
     * produces CommonRequest(meta, TimelyMessageRequest("a"), RequestPage(2, 10)), which is sent
     * to listTimelyMessages. The subscriber is tagged "timelyMessage".
     */
    @Override
    public void getTimelyMessages(@NotNull String odSign, int pageNum, int pageSize,
                                  @NotNull Function1<? super CallbackDispatcher<CommonResponse<List<TimelyMessageResponse>>>, Unit> response) {
        // Each call builds its own header, body, dispatcher and task, so concurrent calls never
        // share callbacks.
        final ApiClient apiClient = ApiClient.INSTANCE;

        // 请求头
        final RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");

        // 请求体
        final TimelyMessageRequest request = new TimelyMessageRequest(odSign);

        // 请求参数
        final RequestPage requestPage = new RequestPage(pageNum, pageSize);

        // 公共请求
        final CommonRequest<TimelyMessageRequest> req = new CommonRequest<>(meta, request, requestPage);

        // 添加生命周期管理
        final Observable<CommonResponse<List<TimelyMessageResponse>>> observable = RxTransformers.applyWithLifecycle(apiClient.getApiService().listTimelyMessages(req), lifecycleProvider);

        // 返回处理
        final CallbackDispatcher<CommonResponse<List<TimelyMessageResponse>>> callback = new CallbackDispatcher<>();

        // 回调分发
        response.invoke(callback);

        // 订阅者
        final ObservableTask<CommonResponse<List<TimelyMessageResponse>>> task = new ObservableTask<>(new ResultSubscriber<>("timelyMessage", callback), observable);

        // 执行请求
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Fetches one timely message rather than a list, keyed by pushMessageLogId and sent to
     * getTimelyMessageDetail without a page. The dispatcher is typed to a single
     * TimelyMessageDetailsResponse, so handlers registered for the list call cannot be reused
     * here.
     */
    @Override
    public void getTimelyMessageDetails(@NotNull String pushMessageLogId,
                                        @NotNull Function1<? super CallbackDispatcher<CommonResponse<TimelyMessageDetailsResponse>>, Unit> response) {
        // The steps from here on match getHeadlines except for the body, the endpoint and the
        // subscriber tag "timelyMessageDetails".
        final ApiClient apiClient = ApiClient.INSTANCE;

        // 请求头
        final RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");

        // 请求体
        final TimelyMessageDetailsRequest request = new TimelyMessageDetailsRequest(pushMessageLogId);

        // 公共请求
        final CommonRequest<TimelyMessageDetailsRequest> req = new CommonRequest<>(meta, request, null);

        // 添加生命周期管理
        final Observable<CommonResponse<TimelyMessageDetailsResponse>> observable = RxTransformers.applyWithLifecycle(apiClient.getApiService().getTimelyMessageDetail(req), lifecycleProvider);

        // 返回处理
        final CallbackDispatcher<CommonResponse<TimelyMessageDetailsResponse>> callback = new CallbackDispatcher<>();

        // 回调分发
        response.invoke(callback);

        // 订阅者
        final ObservableTask<CommonResponse<TimelyMessageDetailsResponse>> task = new ObservableTask<>(new ResultSubscriber<>("timelyMessageDetails", callback), observable);

        // 执行请求
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Paged like getTimelyMessages, but the body carries two values: odName and userId, passed to
     * OfficialMessageRequest in that order. The page is built from pageNum and pageSize unchanged.
     * The result is a list delivered to the dispatcher under the tag "officialMessage".
     */
    @Override
    public void getOfficialMessages(@NotNull String odName, @NotNull String userId, int pageNum, int pageSize,
                                    @NotNull Function1<? super CallbackDispatcher<CommonResponse<List<OfficialMessageResponse>>>, Unit> response) {
        // Swapping odName and userId at the call site would still compile, since both are Strings,
        // so callers must keep the parameter order.
        final ApiClient apiClient = ApiClient.INSTANCE;

        // 请求头
        final RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");

        // 请求体
        final OfficialMessageRequest request = new OfficialMessageRequest(odName, userId);

        // 请求参数
        final RequestPage requestPage = new RequestPage(pageNum, pageSize);

        // 公共请求
        final CommonRequest<OfficialMessageRequest> req = new CommonRequest<>(meta, request, requestPage);

        // 添加生命周期管理
        final Observable<CommonResponse<List<OfficialMessageResponse>>> observable = RxTransformers.applyWithLifecycle(apiClient.getApiService().listOfficialMessages(req), lifecycleProvider);

        // 返回处理
        final CallbackDispatcher<CommonResponse<List<OfficialMessageResponse>>> callback = new CallbackDispatcher<>();

        // 回调分发
        response.invoke(callback);

        // 订阅者
        final ObservableTask<CommonResponse<List<OfficialMessageResponse>>> task = new ObservableTask<>(new ResultSubscriber<>("officialMessage", callback), observable);

        // 执行请求
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Fetches a single official message by msgId from getOfficialMessageDetail, with no page. This
     * is the counterpart of getOfficialMessages, using a separate response type and the subscriber
     * tag "officialMessageDetails".
     */
    @Override
    public void getOfficialMessageDetails(@NotNull String msgId,
                                          @NotNull Function1<? super CallbackDispatcher<CommonResponse<OfficialMessageDetailsResponse>>, Unit> response) {
        // The header is built with the same factory argument used in every method, so no call adds
        // its own per-request header data.
        final ApiClient apiClient = ApiClient.INSTANCE;

        // 请求头
        final RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");

        // 请求体
        final OfficialMessageDetailsRequest request = new OfficialMessageDetailsRequest(msgId);

        // 公共请求
        final CommonRequest<OfficialMessageDetailsRequest> req = new CommonRequest<>(meta, request, null);

        // 添加生命周期管理
        final Observable<CommonResponse<OfficialMessageDetailsResponse>> observable = RxTransformers.applyWithLifecycle(apiClient.getApiService().getOfficialMessageDetail(req), lifecycleProvider);

        // 返回处理
        final CallbackDispatcher<CommonResponse<OfficialMessageDetailsResponse>> callback = new CallbackDispatcher<>();

        // 回调分发
        response.invoke(callback);

        // 订阅者
        final ObservableTask<CommonResponse<OfficialMessageDetailsResponse>> task = new ObservableTask<>(new ResultSubscriber<>("officialMessageDetails", callback), observable);

        // 执行请求
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Asks for the latest message time for odSign, the same kind of key that getTimelyMessages
     * puts in its body. It sends no page and expects a single LatestMessageTimeResponse.
     */
    @Override
    public void getLatestMessageTime(@NotNull String odSign,
                                     @NotNull Function1<? super CallbackDispatcher<CommonResponse<LatestMessageTimeResponse>>, Unit> response) {
        // The request goes to getLatestMessageTime, and the subscriber is tagged
        // "latestMessageTime".
        final ApiClient apiClient = ApiClient.INSTANCE;

        // 请求头
        final RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");

        // 请求体
        final LatestMessageTimeRequest request = new LatestMessageTimeRequest(odSign);

        // 公共请求
        final CommonRequest<LatestMessageTimeRequest> req = new CommonRequest<>(meta, request, null);

        // 添加生命周期管理
        final Observable<CommonResponse<LatestMessageTimeResponse>> observable = RxTransformers.applyWithLifecycle(apiClient.getApiService().getLatestMessageTime(req), lifecycleProvider);

        // 返回处理
        final CallbackDispatcher<CommonResponse<LatestMessageTimeResponse>> callback = new CallbackDispatcher<>();

        // 回调分发
        response.invoke(callback);

        // 订阅者
        final ObservableTask<CommonResponse<LatestMessageTimeResponse>> task = new ObservableTask<>(new ResultSubscriber<>("latestMessageTime", callback), observable);

        // 执行请求
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * A write-style call that records a read of msgId by userId through the insertReadLog
     * endpoint. It still uses the fire-and-callback pattern, so the caller learns whether the
     * insert happened only through the dispatcher's handlers.
     */
    @Override
    public void insertReadLog(@NotNull String msgId, @NotNull String userId,
                              @NotNull Function1<? super CallbackDispatcher<CommonResponse<InsertReadLogResponse>>, Unit> response) {
        // If the caller's response function registers nothing, the request is still executed, and
        // its result reaches only the subscriber tagged "insertReadLog".
        final ApiClient apiClient = ApiClient.INSTANCE;

        // 请求头
        final RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");

        // 请求体
        final InsertReadLogRequest request = new InsertReadLogRequest(msgId, userId);

        // 公共请求
        final CommonRequest<InsertReadLogRequest> req = new CommonRequest<>(meta, request, null);

        // 添加生命周期管理
        final Observable<CommonResponse<InsertReadLogResponse>> observable = RxTransformers.applyWithLifecycle(apiClient.getApiService().insertReadLog(req), lifecycleProvider);

        // 返回处理
        final CallbackDispatcher<CommonResponse<InsertReadLogResponse>> callback = new CallbackDispatcher<>();

        // 回调分发
        response.invoke(callback);

        // 订阅者
        final ObservableTask<CommonResponse<InsertReadLogResponse>> task = new ObservableTask<>(new ResultSubscriber<>("insertReadLog", callback), observable);

        // 执行请求
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Paged query keyed by agentRegisterUserId. Note that it calls the listPushMessages endpoint,
     * not one named after push queries. The page is built from pageNum and pageSize as passed, and
     * the list is delivered under the subscriber tag "pushQuery".
     */
    @Override
    public void getPushQueries(@NotNull String agentRegisterUserId, int pageNum, int pageSize,
                               @NotNull Function1<? super CallbackDispatcher<CommonResponse<List<PushQueryResponse>>>, Unit> response) {
        // Of the nine methods, only this one, getTimelyMessages and getOfficialMessages pass a
        // non-null RequestPage.
        final ApiClient apiClient = ApiClient.INSTANCE;

        // 请求头
        final RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");

        // 请求体
        final PushQueryRequest request = new PushQueryRequest(agentRegisterUserId);

        // 请求参数
        final RequestPage requestPage = new RequestPage(pageNum, pageSize);

        // 公共请求
        final CommonRequest<PushQueryRequest> req = new CommonRequest<>(meta, request, requestPage);

        // 添加生命周期管理
        final Observable<CommonResponse<List<PushQueryResponse>>> observable = RxTransformers.applyWithLifecycle(apiClient.getApiService().listPushMessages(req), lifecycleProvider);

        // 返回处理
        final CallbackDispatcher<CommonResponse<List<PushQueryResponse>>> callback = new CallbackDispatcher<>();

        // 回调分发
        response.invoke(callback);

        // 订阅者
        final ObservableTask<CommonResponse<List<PushQueryResponse>>> task = new ObservableTask<>(new ResultSubscriber<>("pushQuery", callback), observable);

        // 执行请求
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends pushMessageManagerId and pushStatus to the updatePushStatus endpoint. pushStatus is
     * passed through as a string, unchanged and unchecked here. The response is typed
     * CommonResponse of Object, so handlers get no typed payload and should rely on the envelope.
     */
    @Override
    public void confirmMessage(@NotNull String pushMessageManagerId, @NotNull String pushStatus,
                               @NotNull Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        // The subscriber tag here is "updatePushStatus", taken from the endpoint name rather than
        // the method name. The tags are distinct across all nine methods.
        final ApiClient apiClient = ApiClient.INSTANCE;

        // 请求头
        final RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");

        // 请求体
        final UpdatePushStatusRequest request = new UpdatePushStatusRequest(pushMessageManagerId, pushStatus);

        // 公共请求
        final CommonRequest<UpdatePushStatusRequest> req = new CommonRequest<>(meta, request, null);

        // 添加生命周期管理
        final Observable<CommonResponse<Object>> observable = RxTransformers.applyWithLifecycle(apiClient.getApiService().updatePushStatus(req), lifecycleProvider);

        // 返回处理
        final CallbackDispatcher<CommonResponse<Object>> callback = new CallbackDispatcher<>();

        // 回调分发
        response.invoke(callback);

        // 订阅者
        final ObservableTask<CommonResponse<Object>> task = new ObservableTask<>(new ResultSubscriber<>("updatePushStatus", callback), observable);

        // 执行请求
        RequestExecutor.INSTANCE.execute(task);
    }
}
