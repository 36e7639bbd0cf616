/*
 * Sends ten statistics and performance queries to the backend through ApiClient and returns their
 * results through callbacks rather than return values. Every method follows the same steps: build
 * a RequestMeta header, wrap a payload in a CommonRequest with no page, bind the API observable to
 * this instance's lifecycle provider, let the caller configure a fresh CallbackDispatcher, and
 * hand an ObservableTask pairing a ResultSubscriber with that observable to the shared
 * RequestExecutor. Methods that take request objects forward them unchanged, while the rest
 * assemble their payload from plain string arguments. The lifecycle provider is the only state and
 * is set once in the constructor.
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
import com.talnevel.tgb.entity.request.CommonPerformanceRequest;
import com.talnevel.tgb.entity.request.DirectlyReturnRequest;
import com.talnevel.tgb.entity.request.PartnerReturnRequest;
import com.talnevel.tgb.entity.request.SelectFriendStatRequest;
import com.talnevel.tgb.entity.request.SelectShopStatRequest;
import com.talnevel.tgb.entity.request.SelectTerminalStatRequest;
import com.talnevel.tgb.entity.request.SelectTradeStatRequest;
import com.talnevel.tgb.entity.request.ServeInfoRequest;
import com.talnevel.tgb.entity.response.MonthTradingResp;
import com.talnevel.tgb.entity.response.PartnerStatisticalResp;
import com.talnevel.tgb.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.tgb.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.tgb.entity.response.PerformanceShopResponse;
import com.talnevel.tgb.entity.response.PerformanceTerminalResponse;
import com.talnevel.tgb.entity.response.PerformanceTradingResponse;
import com.talnevel.tgb.entity.response.ServeInfoResponse;
import com.talnevel.tgb.entity.response.ShopStatisticalResp;
import com.talnevel.tgb.entity.response.TerminalStatisticsResp;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.reactivex.Observable;

/**
 *
 * 统计数据Service
 */
public final class StatisticsServiceImpl implements StatisticsService {

    /**
     * Every method of this class passes this same provider to RxTransformers.applyWithLifecycle, so
     * all statistics requests made through one instance share its lifecycle.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * The provider is only stored here; each method reads it when it binds its own request.
     */
    public StatisticsServiceImpl(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Builds its payload from orgId alone, so the caller passes no request object; the result
     * arrives only through the dispatcher given to response.
     */
    @Override
    public void queryServeInfo(String orgId, Function1<? super CallbackDispatcher<CommonResponse<ServeInfoResponse>>, Unit> response) {

        // The only method in this class that passes a non-empty code to createRequestMeta; every
        // other method passes an empty string.
        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("100100401");
        ServeInfoRequest originData = new ServeInfoRequest(orgId);
        // Null in the third slot means no page is sent; every method in this class passes null
        // there.
        CommonRequest<ServeInfoRequest> request = new CommonRequest<ServeInfoRequest>(head, originData, null);

        // The lifecycle binding is applied here, before the observable is handed to the task, so
        // the task only ever receives the bound observable.
        Observable<CommonResponse<ServeInfoResponse>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getServeInfo(request),
                lifecycleProvider);
        CallbackDispatcher<CommonResponse<ServeInfoResponse>> callbacks = new CallbackDispatcher<>();
        // The caller's function runs on the new dispatcher before the task exists, so any handlers
        // it sets are already in place when the request is handed to the executor; moving this
        // call after execute would give the caller the dispatcher only after the request had been
        // passed on.
        response.invoke(callbacks);
        // ResultSubscriber receives the dispatcher together with a fixed label; each method in
        // this class passes its own label, here homeServeInfo.
        BaseObserver<CommonResponse<ServeInfoResponse>> observeObject = new ResultSubscriber<>("homeServeInfo", callbacks);
        ObservableTask<CommonResponse<ServeInfoResponse>> observableTask = new ObservableTask<>(observeObject, observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        // Executing is the last step and the method returns nothing, so callers must not expect a
        // result from the call itself.
        requestExecutor.execute(observableTask);

    }


    /**
     * Forwards the caller's SelectTradeStatRequest unchanged as the payload and reports a
     * MonthTradingResp through the dispatcher.
     */
    @Override
    public void selectTradeStat(SelectTradeStatRequest data, Function1<? super CallbackDispatcher<CommonResponse<MonthTradingResp>>, Unit> response) {

        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        // The request object is placed into the CommonRequest as given; no check or copy is made
        // here.
        CommonRequest<SelectTradeStatRequest> request = new CommonRequest<SelectTradeStatRequest>(head, data, null);

        Observable<CommonResponse<MonthTradingResp>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getMonthTradingStat(request),
                lifecycleProvider);
        CallbackDispatcher<CommonResponse<MonthTradingResp>> callbacks = new CallbackDispatcher<>();
        // Runs before the subscriber and task are built, for the same ordering reason as in
        // queryServeInfo.
        response.invoke(callbacks);
        BaseObserver<CommonResponse<MonthTradingResp>> observeObject = new ResultSubscriber<>("selectTradeStat", callbacks);
        ObservableTask<CommonResponse<MonthTradingResp>> observableTask = new ObservableTask<>(observeObject, observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        requestExecutor.execute(observableTask);

    }

    /**
     * Forwards the caller's SelectFriendStatRequest unchanged and reports a
     * PartnerStatisticalResp; the endpoint used is getPartnerStat.
     */
    @Override
    public void selectFriendStat(SelectFriendStatRequest data,
                                 Function1<? super CallbackDispatcher<CommonResponse<PartnerStatisticalResp>>, Unit> response) {

        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<SelectFriendStatRequest> request = new CommonRequest<SelectFriendStatRequest>(head, data, null);

        Observable<CommonResponse<PartnerStatisticalResp>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getPartnerStat(request),
                lifecycleProvider);
        CallbackDispatcher<CommonResponse<PartnerStatisticalResp>> callbacks = new CallbackDispatcher<>();
        // The dispatcher is configured by the caller before ResultSubscriber is created around it.
        response.invoke(callbacks);
        // The label selectFriendStat is fixed for every call of this method.
        BaseObserver<CommonResponse<PartnerStatisticalResp>> observeObject = new ResultSubscriber<>("selectFriendStat", callbacks);
        ObservableTask<CommonResponse<PartnerStatisticalResp>> observableTask = new ObservableTask<>(observeObject,
                observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        requestExecutor.execute(observableTask);

    }

    /**
     * Forwards the caller's SelectTerminalStatRequest unchanged to getTerminalStat and reports a
     * TerminalStatisticsResp.
     */
    @Override
    public void selectTerminalStat(SelectTerminalStatRequest data,
                                   Function1<? super CallbackDispatcher<CommonResponse<TerminalStatisticsResp>>, Unit> response) {

        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<SelectTerminalStatRequest> request = new CommonRequest<SelectTerminalStatRequest>(head, data,
                null);

        Observable<CommonResponse<TerminalStatisticsResp>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getTerminalStat
                (request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<TerminalStatisticsResp>> callbacks = new CallbackDispatcher<>();
        // Called before execute, so the caller's handlers are set before the request is handed
        // over.
        response.invoke(callbacks);
        BaseObserver<CommonResponse<TerminalStatisticsResp>> observeObject = new ResultSubscriber<>("selectTerminalStat", callbacks);
        ObservableTask<CommonResponse<TerminalStatisticsResp>> observableTask = new ObservableTask<>(observeObject,
                observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        requestExecutor.execute(observableTask);

    }

    /**
     * Forwards the caller's SelectShopStatRequest unchanged to getShopStat and reports a
     * ShopStatisticalResp.
     */
    @Override
    public void selectShopStat(SelectShopStatRequest data,
                               Function1<? super CallbackDispatcher<CommonResponse<ShopStatisticalResp>>, Unit> response) {

        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<SelectShopStatRequest> request = new CommonRequest<SelectShopStatRequest>(head, data, null);

        Observable<CommonResponse<ShopStatisticalResp>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getShopStat(request),
                lifecycleProvider);
        CallbackDispatcher<CommonResponse<ShopStatisticalResp>> callbacks = new CallbackDispatcher<>();
        // Runs before execute, as in the other methods, so the dispatcher is ready first.
        response.invoke(callbacks);
        BaseObserver<CommonResponse<ShopStatisticalResp>> observeObject = new ResultSubscriber<>("selectShopStat", callbacks);
        ObservableTask<CommonResponse<ShopStatisticalResp>> observableTask = new ObservableTask<>(observeObject,
                observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        requestExecutor.execute(observableTask);

    }

    /**
     * Assembles its payload from three strings instead of taking a request object; no argument is
     * checked for null here, and each is passed on as given.
     */
    @Override
    public void selectPerformanceTrading(String orgId, String directOrPartner,
                                         String relationType,
                                         Function1<? super CallbackDispatcher<CommonResponse<PerformanceTradingResponse>>,
                                                 Unit> response) {

        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        // Arguments go to CommonPerformanceRequest in the order orgId, directOrPartner,
        // relationType; selectPerformanceShop and selectPerformanceTerminal build the same
        // payload, so the same three strings produce the same body sent to three different
        // endpoints.
        CommonPerformanceRequest originData = new CommonPerformanceRequest(orgId, directOrPartner, relationType);
        CommonRequest<CommonPerformanceRequest> request = new CommonRequest<CommonPerformanceRequest>(head, originData, null);

        Observable<CommonResponse<PerformanceTradingResponse>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getTradingPerformance
                (request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<PerformanceTradingResponse>> callbacks = new CallbackDispatcher<>();
        response.invoke(callbacks);
        // The label performanceTrading is fixed for every call of this method.
        BaseObserver<CommonResponse<PerformanceTradingResponse>> observeObject = new ResultSubscriber<>("performanceTrading", callbacks);
        ObservableTask<CommonResponse<PerformanceTradingResponse>> observableTask = new ObservableTask<>(observeObject,
                observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        requestExecutor.execute(observableTask);

    }

    /**
     * Same payload as selectPerformanceTrading, sent to getShopPerformance, with the result
     * reported as a PerformanceShopResponse.
     */
    @Override
    public void selectPerformanceShop(String orgId, String directOrPartner, String relationType,
                                      Function1<? super CallbackDispatcher<CommonResponse<PerformanceShopResponse>>, Unit> response) {

        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        CommonPerformanceRequest originData = new CommonPerformanceRequest(orgId, directOrPartner, relationType);
        CommonRequest<CommonPerformanceRequest> request = new CommonRequest<CommonPerformanceRequest>(head, originData, null);

        Observable<CommonResponse<PerformanceShopResponse>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getShopPerformance
                (request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<PerformanceShopResponse>> callbacks = new CallbackDispatcher<>();
        // The caller configures the dispatcher before the task is built, keeping the same order as
        // every other method here.
        response.invoke(callbacks);
        BaseObserver<CommonResponse<PerformanceShopResponse>> observeObject = new ResultSubscriber<>("performanceShop", callbacks);
        ObservableTask<CommonResponse<PerformanceShopResponse>> observableTask = new ObservableTask<>(observeObject,
                observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        requestExecutor.execute(observableTask);

    }

    /**
     * Same payload as selectPerformanceTrading, sent to getTerminalPerformance, with the result
     * reported as a PerformanceTerminalResponse.
     */
    @Override
    public void selectPerformanceTerminal(String orgId, String directOrPartner, String relationType,
                                          Function1<? super CallbackDispatcher<CommonResponse<PerformanceTerminalResponse>>,
                                                  Unit> response) {

        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        CommonPerformanceRequest originData = new CommonPerformanceRequest(orgId, directOrPartner, relationType);
        CommonRequest<CommonPerformanceRequest> request = new CommonRequest<CommonPerformanceRequest>(head, originData, null);

        Observable<CommonResponse<PerformanceTerminalResponse>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService()
                .getTerminalPerformance(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<PerformanceTerminalResponse>> callbacks = new CallbackDispatcher<>();
        // Called before execute, so the caller's handlers are set before the request is handed
        // over.
        response.invoke(callbacks);
        BaseObserver<CommonResponse<PerformanceTerminalResponse>> observeObject = new ResultSubscriber<>("performanceTerminal", callbacks);
        ObservableTask<CommonResponse<PerformanceTerminalResponse>> observableTask = new ObservableTask<>(observeObject,
                observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        requestExecutor.execute(observableTask);

    }

    /**
     * Takes no directOrPartner argument; the payload carries only orgId and relationType, in that
     * order.
     */
    @Override
    public void selectPerformanceDirectlyReturn(String orgId, String relationType,
                                                Function1<? super CallbackDispatcher<
                                                        CommonResponse<PerformanceDirectlyReturnResponse>>, Unit>
                                                        response) {

        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        // Built from two strings passed as given, with no null check in this method.
        DirectlyReturnRequest originData = new DirectlyReturnRequest(orgId, relationType);
        CommonRequest<DirectlyReturnRequest> request = new CommonRequest<DirectlyReturnRequest>(head, originData, null);

        Observable<CommonResponse<PerformanceDirectlyReturnResponse>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService()
                .getDirectReturnPerformance(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<PerformanceDirectlyReturnResponse>> callbacks = new CallbackDispatcher<>();
        // The caller configures the dispatcher before the subscriber and task are created.
        response.invoke(callbacks);
        BaseObserver<CommonResponse<PerformanceDirectlyReturnResponse>> observeObject = new ResultSubscriber<>(
                "performanceDirectlyReturn", callbacks);
        ObservableTask<CommonResponse<PerformanceDirectlyReturnResponse>> observableTask = new ObservableTask<>(observeObject,
                observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        requestExecutor.execute(observableTask);

    }

    /**
     * Same shape as selectPerformanceDirectlyReturn, but the payload is a PartnerReturnRequest
     * sent to getPartnerReturnPerformance and the result is a PerformancePartnerReturnResponse.
     */
    @Override
    public void selectPerformancePartnerReturn(String orgId, String relationType, Function1<? super
            CallbackDispatcher<CommonResponse<PerformancePartnerReturnResponse>>, Unit> response) {
        RequestMeta head = RequestMetaFactory.Companion.createRequestMeta("");
        // orgId and relationType go into the payload in that order, as given.
        PartnerReturnRequest originData = new PartnerReturnRequest(orgId, relationType);
        CommonRequest<PartnerReturnRequest> request = new CommonRequest<PartnerReturnRequest>(head, originData, null);

        Observable<CommonResponse<PerformancePartnerReturnResponse>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().getPartnerReturnPerformance(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<PerformancePartnerReturnResponse>> callbacks = new CallbackDispatcher<>();
        response.invoke(callbacks);
        BaseObserver<CommonResponse<PerformancePartnerReturnResponse>> observeObject = new ResultSubscriber<>(
                "performancePartnerReturn", callbacks);
        ObservableTask<CommonResponse<PerformancePartnerReturnResponse>> observableTask = new ObservableTask<>(observeObject,
                observable);
        RequestExecutor requestExecutor = RequestExecutor.INSTANCE;
        // Handing the task to the executor is the final step; the outcome reaches the caller only
        // through the dispatcher.
        requestExecutor.execute(observableTask);

    }
}
