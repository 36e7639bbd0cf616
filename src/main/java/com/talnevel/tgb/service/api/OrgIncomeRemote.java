/*
 * Fetches organisation income data from the remote API: a paged income list, allowance details for
 * one month, trade share profit, and service templates. Each method wraps its payload with request
 * metadata in a CommonRequest and binds the ApiClient observable to the stored lifecycle provider.
 * It then lets the caller configure a CallbackDispatcher and submits an ObservableTask to the
 * shared RequestExecutor. Only getOrgIncome sends paging information; the other three pass null
 * for the page.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.entity.common.CommonOrgIdReq;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.AllowanceDetailRequest;
import com.talnevel.tgb.entity.request.OrgIncomeRequest;
import com.talnevel.tgb.entity.request.SelectTradeShareProfitRequest;
import com.talnevel.tgb.entity.response.AllowanceDetailInfo;
import com.talnevel.tgb.entity.response.OrgIncomeInfo;
import com.talnevel.tgb.entity.response.ServiceTemplateInfo;
import com.talnevel.tgb.entity.response.TradeShareProfitInfo;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class OrgIncomeRemote implements OrgIncomeService {

    /**
     * Lifecycle source applied to all four requests through RxTransformers.applyWithLifecycle; set
     * once by the constructor.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public OrgIncomeRemote(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * This is the one method in these classes that passes a RequestPage: it becomes
     * CommonRequest's third argument, where every other call passes null. Paging a list means
     * calling again with a different page object; this method keeps no page state between calls.
     */
    @Override
    public void getOrgIncome(OrgIncomeRequest data, RequestPage page, @NotNull Function1<? super CallbackDispatcher<CommonResponse<List<OrgIncomeInfo>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        // CommonRequest is built without type arguments here, so the compiler does not tie the
        // payload to OrgIncomeRequest as it does in the other methods.
        CommonRequest commonRequest = new CommonRequest(meta, data, page);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getOrgProfitInfo(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<OrgIncomeInfo>>> dispatcher = new CallbackDispatcher<>();
        // The caller's function configures the dispatcher before execute, so handlers are ready
        // before the request starts.
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("getOrgIncomeList", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }

    /**
     * The body is built from orgId and tradeMonth, in that order, both passed without checks; the
     * format tradeMonth needs is not set or checked here.
     */
    @Override
    public void getAllowanceDetails(String orgId, String tradeMonth, @NotNull Function1<? super CallbackDispatcher<CommonResponse<List<AllowanceDetailInfo>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        AllowanceDetailRequest data = new AllowanceDetailRequest(orgId, tradeMonth);
        CommonRequest<AllowanceDetailRequest> commonRequest = new CommonRequest<>(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().findAllowancePrizeDetail(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<AllowanceDetailInfo>>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("getAllowanceDetail", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }

    /**
     * Sends the caller's request to getTradeShareProfit and expects a single TradeShareProfitInfo,
     * not a list like the other methods in this class.
     */
    @Override
    public void getTradeShareProfit(SelectTradeShareProfitRequest data, @NotNull Function1<? super CallbackDispatcher<CommonResponse<TradeShareProfitInfo>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<SelectTradeShareProfitRequest> commonRequest = new CommonRequest<>(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getTradeShareProfit(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<TradeShareProfitInfo>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("selectTradeShareProfit", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }

    /**
     * Method name, endpoint and tag all differ: getServiceTemplates calls getRateTemplates with
     * the tag queryTemplate, sending the caller's CommonOrgIdReq as given and expecting a list of
     * ServiceTemplateInfo.
     */
    @Override
    public void getServiceTemplates(CommonOrgIdReq data, @NotNull Function1<? super CallbackDispatcher<CommonResponse<List<ServiceTemplateInfo>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<CommonOrgIdReq> commonRequest = new CommonRequest<>(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getRateTemplates(commonRequest), this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<ServiceTemplateInfo>>> dispatcher = new CallbackDispatcher<>();
        response.invoke(dispatcher);
        ObservableTask observableTask = new ObservableTask(new ResultSubscriber("queryTemplate", dispatcher), observable);
        RequestExecutor executor = RequestExecutor.INSTANCE;
        executor.execute(observableTask);
    }
}
