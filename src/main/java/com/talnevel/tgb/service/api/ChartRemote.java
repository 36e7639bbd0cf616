/*
 * Issues chart-data requests to the remote API and hands each result to a callback holder the
 * caller sets up. Every method follows one sequence: build request metadata and wrap the payload
 * in a CommonRequest. Then it takes an Observable from ApiClient's service, binds it to the stored
 * lifecycle provider and creates a CallbackDispatcher for the caller's function to configure.
 * Last, it wraps a ResultSubscriber and the observable in an ObservableTask and passes it to the
 * shared RequestExecutor. Nothing is returned; results reach the caller only through the
 * dispatcher.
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
import com.talnevel.tgb.entity.request.IncomeChartRequest;
import com.talnevel.tgb.entity.request.LineChartRequest;
import com.talnevel.tgb.entity.request.PartnerLineChartRequest;
import com.talnevel.tgb.entity.response.IncomeChartData;
import com.talnevel.tgb.entity.response.LineChartPoint;
import com.talnevel.tgb.entity.response.PartnerLineChartData;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class ChartRemote implements ChartService {

    /**
     * Lifecycle source passed to RxTransformers.applyWithLifecycle on every request, so each
     * observable is tied to the lifecycle of the component that built this object; set once in the
     * constructor and never replaced.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public ChartRemote(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Picks one of three endpoints from type, all sent the same request built from orgId alone: 21
     * calls getTradeChart, 22 getOrgChart, 23 getAddShopChart. For example, type 22 with orgId
     * "A1" sends a LineChartRequest holding "A1" to getOrgChart. The type value itself is not put
     * in the request body, so it only selects the endpoint.
     */
    @Override
    public void getLineChartPoints(int type, String orgId, @NotNull Function1<? super CallbackDispatcher<CommonResponse<List<LineChartPoint>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        LineChartRequest data = new LineChartRequest(orgId);
        CommonRequest<LineChartRequest> commonRequest = new CommonRequest<>(meta, data, null);
        // The endpoint depends on the chart type; any other type leaves the observable null.
        Observable observable = type == 21 ?
                RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getTradeChart(commonRequest), this.lifecycleProvider) :
                type == 22 ?
                        RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getOrgChart(commonRequest), this.lifecycleProvider) :
                        type == 23 ?
                                RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getAddShopChart(commonRequest), this.lifecycleProvider)
                                : null;
        // The dispatcher is given to the caller's function before the task is executed, so any
        // handlers the caller sets on it are in place before the request is started.
        CallbackDispatcher<CommonResponse<List<LineChartPoint>>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        // All three chart types use the same ResultSubscriber tag, so the tag does not tell them
        // apart.
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("sevenChartByType", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }

    /**
     * Unlike getLineChartPoints, type travels inside the request body together with orgId, and one
     * endpoint is used whatever type is.
     */
    @Override
    public void getPartnerLineChartData(int type, String orgId, @NotNull Function1<? super CallbackDispatcher<CommonResponse<PartnerLineChartData>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        PartnerLineChartRequest data = new PartnerLineChartRequest(type, orgId);
        CommonRequest<PartnerLineChartRequest> commonRequest = new CommonRequest<>(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getPartnerTradeChart(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<PartnerLineChartData>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("selectPartnerTradeForChart", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }

    /**
     * Same request type, response type and steps as getPartnerLineChartData; only the endpoint
     * (getOwnPartnerTradeChart) and the subscriber tag differ, so those two lines are what keep
     * the methods distinct.
     */
    @Override
    public void getPartnerLineChartTrend(int type, String orgId, @NotNull Function1<? super CallbackDispatcher<CommonResponse<PartnerLineChartData>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        PartnerLineChartRequest data = new PartnerLineChartRequest(type, orgId);
        CommonRequest<PartnerLineChartRequest> commonRequest = new CommonRequest<>(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getOwnPartnerTradeChart(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<PartnerLineChartData>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("selectDirectBusinessForChart", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }

    /**
     * Parameter order differs from the other chart methods: orgId comes first, then type and
     * isDistinctType. All three go straight into the IncomeChartRequest with no checks.
     */
    @Override
    public void getIncomeChartData(String orgId, int type, String isDistinctType, @NotNull Function1<? super CallbackDispatcher<CommonResponse<IncomeChartData>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        IncomeChartRequest data = new IncomeChartRequest(orgId, type, isDistinctType);
        CommonRequest<IncomeChartRequest> commonRequest = new CommonRequest<>(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getRecentProfitChart(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<IncomeChartData>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("selectIncomeChart", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }

}
