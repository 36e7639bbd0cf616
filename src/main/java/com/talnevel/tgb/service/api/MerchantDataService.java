/*
 * Issues merchant data requests: status counts, totals, merchant lists by status or by type and
 * status, the caller's merchant record, a share link and an invited-join list. Every method
 * follows the same steps. It null-checks its arguments, builds fresh request metadata and wraps
 * the request body in a CommonRequest with a null page. It then takes the matching observable from
 * ApiClient's API service, combines it with the lifecycle provider, gives a new CallbackDispatcher
 * to the caller's callback and submits a tagged ResultSubscriber with the observable to
 * RequestExecutor. The lifecycle provider is the only state shared between calls; each call gets
 * its own dispatcher.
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
import com.talnevel.tgb.entity.request.InvitedJoinRequest;
import com.talnevel.tgb.entity.request.MerchantListByStatusRequest;
import com.talnevel.tgb.entity.request.MerchantListByTypeAndStatusRequest;
import com.talnevel.tgb.entity.request.MerchantStatusCountRequest;
import com.talnevel.tgb.entity.request.MerchantTotalRequest;
import com.talnevel.tgb.entity.request.MyMerchantReq;
import com.talnevel.tgb.entity.request.UserShareUrlRequest;
import com.talnevel.tgb.entity.response.InvitedJoinResponse;
import com.talnevel.tgb.entity.response.MerchantAuthInfo;
import com.talnevel.tgb.entity.response.MerchantStatusCountInfo;
import com.talnevel.tgb.entity.response.MyMerchantRes;
import com.talnevel.tgb.entity.response.ShareUrlResponse;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;

public final class MerchantDataService implements MerchantService2 {
    /**
     * Assigned once in the constructor and passed to RxTransformers.applyWithLifecycle by every
     * method; it is not null-checked here.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public MerchantDataService(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }


    @Override
    public void getMerchantStatusCount(String orgId, Function1<? super CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>>, Unit> response) {
        // Each check throws an exception naming the parameter if it is null, so no request is
        // built or sent for a null argument.
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        MerchantStatusCountRequest requestData = new MerchantStatusCountRequest(orgId);
        // The page slot of CommonRequest is null here and in every other method of this class,
        // unlike the certification listing that passes a page through.
        CommonRequest<MerchantStatusCountRequest> req = new CommonRequest<MerchantStatusCountRequest>(requestMeta, requestData, null);

        Observable<CommonResponse<MerchantStatusCountInfo>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getMerchantStatusCount(req), lifecycleProvider);
        // Throws with the given message if the combined observable is null; at that point the
        // callback has not yet run and nothing has been submitted.
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        // The callback gets the dispatcher before execute is called, so handlers it attaches are
        // present before the request is started.
        CallbackDispatcher subscriber = new CallbackDispatcher();
        ((Function1) response).invoke(subscriber);
        // The tag "getMerchantsCount" is also used by getMerchantTotal, so the tag alone does not
        // tell these two requests apart.
        RequestExecutor.INSTANCE.execute(new ObservableTask((BaseObserver) new ResultSubscriber("getMerchantsCount", subscriber), observable));

    }

    /**
     * Unlike getMerchantStatusCount, this takes a body the caller has already built and sends it
     * to getMerchantTotalCount; the reply type is the same MerchantStatusCountInfo.
     */
    @Override
    public void getMerchantTotal(MerchantTotalRequest data, Function1<? super CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<MerchantTotalRequest> req = new CommonRequest<MerchantTotalRequest>(requestMeta, data, null);
        Observable<CommonResponse<MerchantStatusCountInfo>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getMerchantTotalCount(req), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher subscriber = new CallbackDispatcher();
        ((Function1) response).invoke(subscriber);
        RequestExecutor.INSTANCE.execute(new ObservableTask((BaseObserver) new ResultSubscriber("getMerchantsCount", subscriber), observable));
    }


    /**
     * Builds the body from orgId and certifiedType and calls listMerchantsByStatus; all three
     * arguments must be non-null or the method throws before anything is sent.
     */
    @Override
    public void getMerchantAuths(String orgId, String certifiedType, Function1<? super CallbackDispatcher<CommonResponse<List<MerchantAuthInfo>>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(certifiedType, "certifiedType");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        MerchantListByStatusRequest requestData = new MerchantListByStatusRequest(orgId, certifiedType);
        CommonRequest<MerchantListByStatusRequest> req = new CommonRequest<MerchantListByStatusRequest>(requestMeta, requestData, null);

        Observable<CommonResponse<List<MerchantAuthInfo>>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listMerchantsByStatus(req), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher subscriber = new CallbackDispatcher();
        ((Function1) response).invoke(subscriber);
        RequestExecutor.INSTANCE.execute(new ObservableTask((BaseObserver) new ResultSubscriber("getMerchantListByStatus", subscriber), observable));
    }

    /**
     * Same reply type as getMerchantAuths, a list of MerchantAuthInfo, but the caller supplies the
     * whole body and the endpoint is listMerchantsByTypeAndStatus.
     */
    @Override
    public void listMerchantsByTypeAndStatus(MerchantListByTypeAndStatusRequest data, Function1<? super CallbackDispatcher<CommonResponse<List<MerchantAuthInfo>>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<MerchantListByTypeAndStatusRequest> req = new CommonRequest<MerchantListByTypeAndStatusRequest>(requestMeta, data, null);

        Observable<CommonResponse<List<MerchantAuthInfo>>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listMerchantsByTypeAndStatus(req), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher subscriber = new CallbackDispatcher();
        ((Function1) response).invoke(subscriber);
        // The tag "getMerchantListByTypeAndStatus" differs from the one used by getMerchantAuths,
        // though both return the same kind of list.
        RequestExecutor.INSTANCE.execute(new ObservableTask((BaseObserver) new ResultSubscriber("getMerchantListByTypeAndStatus", subscriber), observable));
    }

    @Override
    public void getMyMerchant(String orgId, Function1<? super CallbackDispatcher<CommonResponse<MyMerchantRes>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The body holds only orgId; the reply is fetched through getMerchantTransaction and is
        // tagged "myMerchant".
        MyMerchantReq requestData = new MyMerchantReq(orgId);
        CommonRequest<MyMerchantReq> req = new CommonRequest<MyMerchantReq>(requestMeta, requestData, null);
        Observable<CommonResponse<MyMerchantRes>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getMerchantTransaction(req), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher subscriber = new CallbackDispatcher();
        ((Function1) response).invoke(subscriber);
        RequestExecutor.INSTANCE.execute(new ObservableTask((BaseObserver) new ResultSubscriber("myMerchant", subscriber), observable));
    }

    @Override
    public void getShareUrl(String orgId, String shareType, String odName, Function1<? super CallbackDispatcher<CommonResponse<ShareUrlResponse>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(shareType, "shareType");
        Intrinsics.checkParameterIsNotNull(odName, "odName");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The three strings go into UserShareUrlRequest in the order orgId, shareType, odName;
        // each was checked above, so none reaches the body as null.
        CommonRequest<UserShareUrlRequest> req = new CommonRequest<UserShareUrlRequest>(requestMeta, new UserShareUrlRequest(orgId, shareType, odName), null);

        Observable<CommonResponse<ShareUrlResponse>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getShareUrl(req), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher subscriber = new CallbackDispatcher();
        ((Function1) response).invoke(subscriber);
        RequestExecutor.INSTANCE.execute(new ObservableTask((BaseObserver) new ResultSubscriber("getShareUrl", subscriber), observable));
    }

    /**
     * Takes odName and type, in that order, and sends them through listShareAds; the reply is a
     * list of InvitedJoinResponse delivered through the dispatcher, tagged "invitedJoin".
     */
    @Override
    public void getInvitedJoinList(String odName, String type, Function1<? super CallbackDispatcher<CommonResponse<List<InvitedJoinResponse>>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(odName, "odName");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        InvitedJoinRequest requestData = new InvitedJoinRequest(odName, type);
        CommonRequest<InvitedJoinRequest> req = new CommonRequest<InvitedJoinRequest>(requestMeta, requestData, null);

        Observable<CommonResponse<List<InvitedJoinResponse>>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listShareAds(req), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher subscriber = new CallbackDispatcher();
        ((Function1) response).invoke(subscriber);
        // As in every method here, the call returns right after submitting the task; the caller
        // sees the outcome only through the dispatcher its callback received.
        RequestExecutor.INSTANCE.execute(new ObservableTask((BaseObserver) new ResultSubscriber("invitedJoin", subscriber), observable));
    }


}
