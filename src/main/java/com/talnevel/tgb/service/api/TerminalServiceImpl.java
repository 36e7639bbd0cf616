/*
 * Sends terminal requests to the remote API and hands each result to a callback the caller sets
 * up. The requests cover info lookups, lists, counts, single and batch transfers, transfer history
 * and home shop listings. Every public method runs the same pipeline: build a RequestMeta, wrap
 * the payload in a CommonRequest, get an Observable from ApiClient's API service, and bind it to
 * the shared lifecycleProvider through RxTransformers. Each method then passes a fresh
 * CallbackDispatcher to the caller's function, wraps it in a ResultSubscriber and ObservableTask,
 * and gives that task to RequestExecutor. The only shared state is the lifecycle provider fixed at
 * construction; each call builds its own dispatcher, observer and task.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.BaseObserver;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.BatchTransferTerminalRequest;
import com.talnevel.tgb.entity.request.GetOwnTerminalTypeRequest;
import com.talnevel.tgb.entity.request.GetTerminalCountRequest;
import com.talnevel.tgb.entity.request.HomeTerminalShopRequest;
import com.talnevel.tgb.entity.request.TerminalInfoRequest;
import com.talnevel.tgb.entity.request.TerminalListRequest;
import com.talnevel.tgb.entity.request.TerminalRecordRequest;
import com.talnevel.tgb.entity.request.TerminalStatRequest;
import com.talnevel.tgb.entity.request.TerminalTransferRequest;
import com.talnevel.tgb.entity.request.TransferHistoryRequest;
import com.talnevel.tgb.entity.response.BatchTranfersTerminalInfo;
import com.talnevel.tgb.entity.response.GetTerminalCountInfo;
import com.talnevel.tgb.entity.response.HomeTerminalShopInfo;
import com.talnevel.tgb.entity.response.OwnTerminalType;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.entity.response.TerminalInfoResponse;
import com.talnevel.tgb.entity.response.TransferHistoryInfo;
import com.talnevel.tgb.entity.response.TransferTerminalResponse;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Methods return void and report results only through the dispatcher given to the caller's
 * function, so nothing about a request is kept on the instance after the method ends.
 */
public final class TerminalServiceImpl implements TerminalService {

    /**
     * Every request observable in this class is bound to this provider through
     * RxTransformers.applyWithLifecycle; it is set once in the constructor and read by all
     * methods.
     */
    private final LifecycleProvider<?> lifecycleProvider;
    /**
     * The provider is stored without a null check; a null value would first be used when a request
     * method passes it to applyWithLifecycle, so the outcome depends on that helper.
     */
    public TerminalServiceImpl(LifecycleProvider<?> lifecycleProvider){
        this.lifecycleProvider = lifecycleProvider;

    }

    @Override
    public void queryTerminalInfo(String orgId, Function1<? super CallbackDispatcher<CommonResponse<TerminalInfoResponse>>, Unit> response) {
        // Metadata is built fresh for each request, and the same factory call with the same
        // argument opens every method in this class.
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        TerminalInfoRequest request = new TerminalInfoRequest(orgId);
        // The third argument is the paging block; it is null here because terminal info is fetched
        // by organisation id alone.
        CommonRequest<TerminalInfoRequest> req = new CommonRequest<>(reqMeta,request,null);


        // Wraps the API service's observable with the lifecycle binding; the observable is only
        // handed to RequestExecutor at the end of the method, inside the ObservableTask.
        Observable<CommonResponse<TerminalInfoResponse>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().getTerminalInfo(req),lifecycleProvider);

        CallbackDispatcher<CommonResponse<TerminalInfoResponse>> callBack = new CallbackDispatcher<>();
        // The caller's function runs here as a direct call with the new dispatcher, so whatever
        // handlers it registers are already in place before the task reaches RequestExecutor
        // below.
        response.invoke(callBack);

        // The observer holds both the string tag and the dispatcher, linking the request's stream
        // to the handlers the caller set up above.
        BaseObserver<CommonResponse<TerminalInfoResponse>> observer = new ResultSubscriber<>("getTerminalInfo", callBack);
        // Bundles observer and observable into the single unit that RequestExecutor accepts.
        ObservableTask<CommonResponse<TerminalInfoResponse>> exe = new ObservableTask<>(observer,obs);

        // Hands the task to the shared executor singleton; since the method returns void, any
        // result reaches the caller only through the dispatcher.
        RequestExecutor.INSTANCE.execute(exe);
    }

    @Override
    public void selectTerminalStat(TerminalStatRequest data, Function1<? super CallbackDispatcher<CommonResponse<TerminalInfoResponse>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The caller builds the TerminalStatRequest itself, and it is sent as given with no paging
        // block.
        CommonRequest<TerminalStatRequest> req = new CommonRequest<>(reqMeta,data,null);


        // Calls the stat-filtered endpoint but shares the TerminalInfoResponse result type with
        // queryTerminalInfo, so both methods deliver the same response shape to their callers.
        Observable<CommonResponse<TerminalInfoResponse>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().getTerminalInfoByStat(req),lifecycleProvider);

        CallbackDispatcher<CommonResponse<TerminalInfoResponse>> callBack = new CallbackDispatcher<>();
        response.invoke(callBack);

        BaseObserver<CommonResponse<TerminalInfoResponse>> observer = new ResultSubscriber<>("getTerminalStat", callBack);
        ObservableTask<CommonResponse<TerminalInfoResponse>> exe = new ObservableTask<>(observer,obs);

        RequestExecutor.INSTANCE.execute(exe);
    }

    @Override
    public void selectTerminalList(TerminalListRequest data, int pageNum, int pageSize, Function1<? super CallbackDispatcher<CommonResponse<List<TerminalInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");

        // pageNum and pageSize go straight into RequestPage with no range checks; for example
        // pageNum 1 and pageSize 20 are sent as is, and zero or negative values pass through
        // unchanged.
        RequestPage page = new RequestPage(pageNum,pageSize);
        CommonRequest<TerminalListRequest> req = new CommonRequest<>(reqMeta,data,page);

        // Differs from selectTerminalListPage only in the endpoint: this one calls listTerminals,
        // the other listTerminalSummaries, with identical request and response types.
        Observable<CommonResponse<List<TerminalInfo>>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().listTerminals(req),lifecycleProvider);

        CallbackDispatcher<CommonResponse<List<TerminalInfo>>> callBack = new CallbackDispatcher<>();
        response.invoke(callBack);

        BaseObserver<CommonResponse<List<TerminalInfo>>> observer = new ResultSubscriber<>("getTerminalList", callBack);
        ObservableTask<CommonResponse<List<TerminalInfo>>> exe = new ObservableTask<>(observer,obs);

        RequestExecutor.INSTANCE.execute(exe);
    }

    @Override
    public void selectTerminalListPage(TerminalListRequest data, int pageNum, int pageSize, Function1<? super CallbackDispatcher<CommonResponse<List<TerminalInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");

        // Paging is built exactly as in selectTerminalList, so the two methods accept the same
        // page arguments.
        RequestPage page = new RequestPage(pageNum,pageSize);
        CommonRequest<TerminalListRequest> req = new CommonRequest<>(reqMeta,data,page);

        // Same request as selectTerminalList, but routed to listTerminalSummaries.
        Observable<CommonResponse<List<TerminalInfo>>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().listTerminalSummaries(req),lifecycleProvider);

        CallbackDispatcher<CommonResponse<List<TerminalInfo>>> callBack = new CallbackDispatcher<>();
        response.invoke(callBack);

        BaseObserver<CommonResponse<List<TerminalInfo>>> observer = new ResultSubscriber<>("getTerminalList", callBack);
        ObservableTask<CommonResponse<List<TerminalInfo>>> exe = new ObservableTask<>(observer,obs);

        RequestExecutor.INSTANCE.execute(exe);
    }

    @Override
    public void transferTerminal(String orgId,
                                 String moveInOrgId,
                                 String orgName,
                                 ArrayList<String> terminalNumbers,
                                 String relationType,
                                 Function1<? super CallbackDispatcher<CommonResponse<TransferTerminalResponse>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The argument order given to TerminalTransferRequest is orgId, moveInOrgId, orgName,
        // terminalNumbers, relationType; transferBatchTerminal puts orgName before moveInOrgId, so
        // callers moving between the two must watch the order.
        TerminalTransferRequest request = new TerminalTransferRequest(orgId,moveInOrgId,orgName,terminalNumbers,relationType);
        CommonRequest<TerminalTransferRequest> req = new CommonRequest<>(reqMeta,request,null);
        // A single transfer names each terminal explicitly by number, unlike
        // transferBatchTerminal, which selects terminals by prefix and number range.
        Observable<CommonResponse<TransferTerminalResponse>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().transferTerminal(req),lifecycleProvider);

        CallbackDispatcher<CommonResponse<TransferTerminalResponse>> callBack = new CallbackDispatcher<>();
        response.invoke(callBack);

        BaseObserver<CommonResponse<TransferTerminalResponse>> observer = new ResultSubscriber<>("transferTerminal", callBack);
        ObservableTask<CommonResponse<TransferTerminalResponse>> exe = new ObservableTask<>(observer,obs);

        RequestExecutor.INSTANCE.execute(exe);

    }

    @Override
    public void selectTransferHistory(String orgId,
                                      String searchKey,
                                      String queryType,
                                      int pageNum,
                                      int pageSize,
                                      Function1<? super CallbackDispatcher<CommonResponse<List<TransferHistoryInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // searchKey and queryType travel in the request body while paging goes in the separate
        // RequestPage, so the history is fetched one page at a time.
        TransferHistoryRequest request = new TransferHistoryRequest(orgId,searchKey,queryType);
        RequestPage requestPage = new RequestPage(pageNum,pageSize);
        CommonRequest<TransferHistoryRequest> cReq = new CommonRequest<>(reqMeta,request,requestPage);
        Observable<CommonResponse<List<TransferHistoryInfo>>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().listTransferHistory(cReq),lifecycleProvider);

        CallbackDispatcher<CommonResponse<List<TransferHistoryInfo>>> callBack = new CallbackDispatcher<>();
        response.invoke(callBack);

        BaseObserver<CommonResponse<List<TransferHistoryInfo>>> observer = new ResultSubscriber<>("getTransferHistory", callBack);
        ObservableTask<CommonResponse<List<TransferHistoryInfo>>> exe = new ObservableTask<>(observer,obs);

        RequestExecutor.INSTANCE.execute(exe);
    }

    @Override
    public void getOwnTerminalType(String orgId,
                                   String type,
                                   Function1<? super CallbackDispatcher<CommonResponse<List<OwnTerminalType>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // type is forwarded untouched alongside orgId; this call attaches no paging block.
        GetOwnTerminalTypeRequest okRequest = new GetOwnTerminalTypeRequest(orgId,type);
        CommonRequest<GetOwnTerminalTypeRequest> cReq = new CommonRequest<>(reqMeta,okRequest,null);

        Observable<CommonResponse<List<OwnTerminalType>>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().getOwnTerminalTypes(cReq),lifecycleProvider);

        CallbackDispatcher<CommonResponse<List<OwnTerminalType>>> callBack = new CallbackDispatcher<>();
        response.invoke(callBack);

        BaseObserver<CommonResponse<List<OwnTerminalType>>> observer = new ResultSubscriber<>("getOwnTerminalType", callBack);
        ObservableTask<CommonResponse<List<OwnTerminalType>>> exe = new ObservableTask<>(observer,obs);

        RequestExecutor.INSTANCE.execute(exe);

    }

    @Override
    public void selectTerminalCount(String orgId,
                                    String prefix,
                                    String startNum,
                                    String endNum,
                                    Function1<? super CallbackDispatcher<CommonResponse<GetTerminalCountInfo>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // This uses the same request type as selectTerminalsByCondition, with relationType at its
        // default "01". The request is sent to getTerminalCount rather than
        // listTerminalsInInterval.
        GetTerminalCountRequest request = new GetTerminalCountRequest(orgId,prefix,startNum,endNum,"01");
        CommonRequest<GetTerminalCountRequest> cReq = new CommonRequest<>(reqMeta,request,null);

        // The result is a single GetTerminalCountInfo rather than a list, so callers get the count
        // without the terminal entries themselves.
        Observable<CommonResponse<GetTerminalCountInfo>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().getTerminalCount(cReq),lifecycleProvider);

        CallbackDispatcher<CommonResponse<GetTerminalCountInfo>> callBack = new CallbackDispatcher<>();
        response.invoke(callBack);

        BaseObserver<CommonResponse<GetTerminalCountInfo>> observer = new ResultSubscriber<>("getTerminalCountByRange", callBack);
        ObservableTask<CommonResponse<GetTerminalCountInfo>> exe = new ObservableTask<>(observer,obs);

        RequestExecutor.INSTANCE.execute(exe);
    }

    @Override
    public void selectTerminalsByCondition(String orgId,
                                           String prefix,
                                           String startNum,
                                           String endNum,
                                           String relationStatus,
                                           Function1<? super CallbackDispatcher<CommonResponse<List<TerminalInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // Unlike selectTerminalCount, relationStatus comes from the caller instead of a fixed
        // value, so the same prefix and range fields can select terminals of any relation status.
        GetTerminalCountRequest request = new GetTerminalCountRequest(orgId,prefix,startNum,endNum,relationStatus);
        CommonRequest<GetTerminalCountRequest> cReq = new CommonRequest<>(reqMeta,request,null);

        // The interval endpoint returns the matching terminals as a TerminalInfo list; with
        // selectTerminalCount, a caller can fetch a count and then the entries for the same prefix
        // and range.
        Observable<CommonResponse<List<TerminalInfo>>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().listTerminalsInInterval(cReq),lifecycleProvider);

        CallbackDispatcher<CommonResponse<List<TerminalInfo>>> callBack = new CallbackDispatcher<>();
        response.invoke(callBack);

        BaseObserver<CommonResponse<List<TerminalInfo>>> observer = new ResultSubscriber<>("getTerminalCountByRange", callBack);
        ObservableTask<CommonResponse<List<TerminalInfo>>> exe = new ObservableTask<>(observer,obs);

        RequestExecutor.INSTANCE.execute(exe);
    }

    @Override
    public void transferBatchTerminal(String orgId,
                                      String orgName,
                                      String moveInOrgId,
                                      String prefix,
                                      String startNum,
                                      String endNum,
                                      String relationStatus,
                                      Function1<? super CallbackDispatcher<CommonResponse<BatchTranfersTerminalInfo>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The range is given as a prefix plus startNum and endNum strings with no parsing here, so
        // leading zeros in startNum and endNum are not stripped by this method.
        BatchTransferTerminalRequest request = new BatchTransferTerminalRequest(orgId,orgName,moveInOrgId
                ,prefix,startNum,endNum,relationStatus);
        CommonRequest<BatchTransferTerminalRequest> cReq = new CommonRequest<>(reqMeta,request,null);

        // Goes to the batch migration endpoint with no paging; the result is a single
        // BatchTranfersTerminalInfo object rather than a list.
        Observable<CommonResponse<BatchTranfersTerminalInfo>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().batchMigrateTerminals(cReq),lifecycleProvider);

        CallbackDispatcher<CommonResponse<BatchTranfersTerminalInfo>> callBack = new CallbackDispatcher<>();
        response.invoke(callBack);

        BaseObserver<CommonResponse<BatchTranfersTerminalInfo>> observer = new ResultSubscriber<>("transferBatchTerminal", callBack);
        ObservableTask<CommonResponse<BatchTranfersTerminalInfo>> exe = new ObservableTask<>(observer,obs);

        RequestExecutor.INSTANCE.execute(exe);
    }

    /**
     * 查询终端明细集合
     * @param orgId 机构号
     * @param searchKey 搜索条件
     */
    @Override
    public void selectTerminalListByStatus(String orgId, String terminalStatus,
                                           String searchKey,
                                           Function1<? super CallbackDispatcher<CommonResponse<List<TerminalInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // terminalStatus sits between orgId and searchKey in the request, matching the method's
        // own parameter order.
        TerminalRecordRequest request = new TerminalRecordRequest(orgId,terminalStatus,searchKey);
        CommonRequest<TerminalRecordRequest> cReq = new CommonRequest<>(reqMeta,request,null);
        // Fetches from the transfer-records endpoint and delivers the entries as a TerminalInfo
        // list; no RequestPage is attached.
        Observable<CommonResponse<List<TerminalInfo>>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().listTerminalTransferRecords(cReq),lifecycleProvider);

        CallbackDispatcher<CommonResponse<List<TerminalInfo>>> callBack = new CallbackDispatcher<>();
        response.invoke(callBack);

        BaseObserver<CommonResponse<List<TerminalInfo>>> observer = new ResultSubscriber<>("transferBatchTerminal", callBack);
        ObservableTask<CommonResponse<List<TerminalInfo>>> exe = new ObservableTask<>(observer,obs);

        RequestExecutor.INSTANCE.execute(exe);
    }

    /**
     * 查询首页终端商户
     */
    public void getHomeTerminalShops(Function1<? super CallbackDispatcher<CommonResponse<List<HomeTerminalShopInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The request object is built with no arguments, so this call carries no organisation id
        // or filter of its own beyond the metadata.
        HomeTerminalShopRequest request = new HomeTerminalShopRequest();
        CommonRequest<HomeTerminalShopRequest> cReq = new CommonRequest<>(reqMeta,request,null);
        // The listDeviceShops endpoint's result is delivered to the caller as a list of
        // HomeTerminalShopInfo.
        Observable<CommonResponse<List<HomeTerminalShopInfo>>> obs = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE
                .getApiService().listDeviceShops(cReq),lifecycleProvider);

        CallbackDispatcher<CommonResponse<List<HomeTerminalShopInfo>>> callBack = new CallbackDispatcher<>();
        // As in every other method, the caller registers its handlers here, before the observer
        // and task are created and executed.
        response.invoke(callBack);
        BaseObserver<CommonResponse<List<HomeTerminalShopInfo>>> observer = new ResultSubscriber<>("findDeviceList", callBack);
        ObservableTask<CommonResponse<List<HomeTerminalShopInfo>>> exe = new ObservableTask<>(observer,obs);
        RequestExecutor.INSTANCE.execute(exe);
    }
}
