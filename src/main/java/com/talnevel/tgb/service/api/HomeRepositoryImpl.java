/*
 * Builds and sends the home-screen network requests. Each method puts its input into a
 * CommonRequest with fresh request meta, gets the matching Observable from the shared ApiClient
 * service, and binds it to the lifecycle provider given at construction through
 * RxTransformers.applyWithLifecycle. It then hands the caller a new CallbackDispatcher through the
 * supplied function, wraps the dispatcher in a tagged ResultSubscriber, and submits subscriber
 * plus observable as an ObservableTask to RequestExecutor. The lifecycle provider is the only
 * instance state, and every request shares it.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonBlankRequest;
import com.talnevel.tgb.entity.common.CommonOdNameReq;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.DocumentLibraryRequest;
import com.talnevel.tgb.entity.request.UpdateDocumentLibraryRequest;
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.entity.response.DocumentLibraryResponse;
import com.talnevel.tgb.entity.response.HomeAdvertisingResponse;
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.Observable;

/**
 * 首页数据接口实现
 *
 */
public final class HomeRepositoryImpl implements DocumentService {

    /**
     * Holds no members of its own; it is created through the marker constructor, passing null
     * because that argument is ignored.
     */
    public static final Companion COMPANION = new Companion(null);
    /**
     * Set once in the constructor and applied to every request observable this class builds.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public HomeRepositoryImpl(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 查询banner广告列表
     *
     * @param  odName banner广告查询请求body
     * @param  response  Callback Dispatcher
     */
    @Override
    public void getBannerAdvertising(String odName,
            Function1<? super CallbackDispatcher<CommonResponse<List<BannerAdvertisingResponse>>>, Unit> response) {
        // Banner lookup is unpaged, so the third slot is null; odName is the only payload.
        CommonRequest<CommonOdNameReq> request = new CommonRequest<>(RequestMetaFactory.Companion.createRequestMeta(""),
                                                                     new CommonOdNameReq(odName),
                                                                     null);

        // The lifecycle transformer is applied before the observable is wrapped in a task, so the
        // request is bound to lifecycleProvider from its first subscription.
        Observable<CommonResponse<List<BannerAdvertisingResponse>>> observable =
                RxTransformers.applyWithLifecycle(
                        ApiClient.INSTANCE.getApiService().listBanners(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<BannerAdvertisingResponse>>> callback = new CallbackDispatcher<>();

        // The caller's function runs synchronously here, before the subscriber and task exist, so
        // anything it sets on the dispatcher is in place before execution; if it throws, no
        // request is submitted.
        response.invoke(callback);
        // The tag passed to the subscriber differs in each method of this class, so results can be
        // told apart by it.
        ResultSubscriber<CommonResponse<List<BannerAdvertisingResponse>>> subscriber = new ResultSubscriber<>(
                "bannerAdvertising", callback);

        ObservableTask<CommonResponse<List<BannerAdvertisingResponse>>> task = new ObservableTask<>(subscriber,
                                                                                                    observable);
        // Submission is the last step and the method returns nothing; results reach the caller
        // only through the dispatcher it received.
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Takes no query input: the body is an empty CommonBlankRequest and no paging is sent.
     */
    @Override
    public void getLogisticsTrajectory(Function1<? super CallbackDispatcher<CommonResponse<List<LogisticsTrajectoryResponse>>>, Unit> response) {
        CommonRequest<CommonBlankRequest> request = new CommonRequest<>(RequestMetaFactory.Companion.createRequestMeta(""),
                new CommonBlankRequest(),
                null);

        Observable<CommonResponse<List<LogisticsTrajectoryResponse>>> observable =
                RxTransformers.applyWithLifecycle(
                        ApiClient.INSTANCE.getApiService().getLatestLogisticsTrack(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<LogisticsTrajectoryResponse>>> callback = new CallbackDispatcher<>();

        response.invoke(callback);
        ResultSubscriber<CommonResponse<List<LogisticsTrajectoryResponse>>> subscriber = new ResultSubscriber<>(
                "logisticsTrajectory", callback);

        ObservableTask<CommonResponse<List<LogisticsTrajectoryResponse>>> task = new ObservableTask<>(subscriber,
                observable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Builds the same odName request and uses the same response type as getBannerAdvertising, but
     * calls listActivityAreas and tags its results findActivity.
     */
    @Override
    public void getBannerAdvertisingDetail(String odName,
            Function1<? super CallbackDispatcher<CommonResponse<List<BannerAdvertisingResponse>>>, Unit> response) {
        CommonRequest<CommonOdNameReq> request = new CommonRequest<>(RequestMetaFactory.Companion.createRequestMeta(""),
                new CommonOdNameReq(odName),
                null);

        Observable<CommonResponse<List<BannerAdvertisingResponse>>> observable =
                RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listActivityAreas(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<BannerAdvertisingResponse>>> callback = new CallbackDispatcher<>();

        response.invoke(callback);
        ResultSubscriber<CommonResponse<List<BannerAdvertisingResponse>>> subscriber = new ResultSubscriber<>(
                "findActivity", callback);

        ObservableTask<CommonResponse<List<BannerAdvertisingResponse>>> task = new ObservableTask<>(subscriber,
                observable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * 首页广告查询
     *
     * @param  odName 广告查询名称
     * @param  response  Callback Dispatcher
     */
    @Override
    public void getHomeAdvertising(String odName,
            Function1<? super CallbackDispatcher<CommonResponse<List<HomeAdvertisingResponse>>>, Unit> response) {
        // Same unpaged odName request shape as the banner queries, typed for
        // HomeAdvertisingResponse lists.
        CommonRequest<CommonOdNameReq> request = new CommonRequest<>(RequestMetaFactory.Companion.createRequestMeta(""),
                                                                     new CommonOdNameReq(odName),
                                                                     null);

        Observable<CommonResponse<List<HomeAdvertisingResponse>>> observable =
                RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listHomeAdvertisements(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<HomeAdvertisingResponse>>> callback = new CallbackDispatcher<>();

        // As in the other methods, the dispatcher is handed out before the subscriber is built and
        // the task is run.
        response.invoke(callback);
        ResultSubscriber<CommonResponse<List<HomeAdvertisingResponse>>> subscriber = new ResultSubscriber<>(
                "homeAdvertising", callback);

        ObservableTask<CommonResponse<List<HomeAdvertisingResponse>>> task = new ObservableTask<>(subscriber,
                                                                                                   observable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * The only method here that forwards a RequestPage; data and page go into the request as
     * given.
     */
    @Override
    public void queryDocumentLibrary(DocumentLibraryRequest data, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<DocumentLibraryResponse>>>, Unit> response) {
        CommonRequest<DocumentLibraryRequest> request = new CommonRequest<>(RequestMetaFactory.Companion.createRequestMeta(""),
                data,
                page);

        Observable<CommonResponse<List<DocumentLibraryResponse>>> observable =
                RxTransformers.applyWithLifecycle(
                        ApiClient.INSTANCE.getApiService().listDocuments(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<DocumentLibraryResponse>>> callback = new CallbackDispatcher<>();

        response.invoke(callback);
        // The tag is the literal selectClerkList, used as it stands.
        ResultSubscriber<CommonResponse<List<DocumentLibraryResponse>>> subscriber = new ResultSubscriber<>(
                "selectClerkList", callback);

        ObservableTask<CommonResponse<List<DocumentLibraryResponse>>> task = new ObservableTask<>(subscriber,
                observable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends the update body with no paging and receives an untyped CommonResponse<Object>.
     */
    @Override
    public void updateDocumentLibrary(UpdateDocumentLibraryRequest data, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        CommonRequest<UpdateDocumentLibraryRequest> request = new CommonRequest<>(RequestMetaFactory.Companion.createRequestMeta(""), data,
                null);

        Observable<CommonResponse<Object>> observable =
                RxTransformers.applyWithLifecycle(
                        ApiClient.INSTANCE.getApiService().updateDocument(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callback = new CallbackDispatcher<>();

        // The caller configures the dispatcher here, before the update is submitted.
        response.invoke(callback);
        ResultSubscriber<CommonResponse<Object>> subscriber = new ResultSubscriber<>(
                "updateClerk", callback);

        ObservableTask<CommonResponse<Object>> task = new ObservableTask<>(subscriber,
                observable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Has no fields or methods; it can be built only through the marker constructor below.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Its argument is never read, so passing null, as COMPANION does, is enough.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
