/*
 * Builds and sends bank card requests. Each public method first null-checks its arguments, then
 * puts a request body into a CommonRequest with meta from RequestMetaFactory and gets the matching
 * observable from the shared ApiClient service. That observable is bound to the instance's
 * lifecycle provider through RxTransformers.applyWithLifecycle. A new CallbackDispatcher is handed
 * to the caller's response function, and a tagged ResultSubscriber is paired with the observable
 * in an ObservableTask that RequestExecutor runs. Methods return nothing, so results reach the
 * caller only through the dispatcher it set up. The lifecycle provider is the only state, and
 * every call shares it.
 */
package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.BaseObserver;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.AuthBankRequest;
import com.talnevel.tgb.entity.request.BankBindingRequest;
import com.talnevel.tgb.entity.request.BankBranchRequest;
import com.talnevel.tgb.entity.request.BankNameRequest;
import com.talnevel.tgb.entity.request.BindCardRequest;
import com.talnevel.tgb.entity.request.CheckBankRequest;
import com.talnevel.tgb.entity.request.OcrBankCardRequest;
import com.talnevel.tgb.entity.request.ParentBankInfo;
import com.talnevel.tgb.entity.request.ParentBankRequest;
import com.talnevel.tgb.entity.response.GetBankNameResponse;
import com.talnevel.tgb.entity.response.OcrBankCardInfo;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;

/**
 * Bank card requests, each bound to the lifecycle of the given provider.
 */
public final class BankCardService implements BankCardService2 {

    /**
     * Lifecycle that every request observable built by this instance is bound to; it is set once
     * in the constructor and never replaced.
     */
    private final com.trello.rxlifecycle2.LifecycleProvider<?> lifecycleProvider;

    /**
     * Stores the provider with no null check; it is first used when a method builds its
     * observable.
     */
    public BankCardService(com.trello.rxlifecycle2.LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Sends the seven card fields as a CheckBankRequest to the checkBank endpoint, with the
     * subscriber tagged "checkBank". Each Intrinsics check throws before any request is built if
     * its argument is null, so a null field never reaches the body.
     */
    @Override
    public void addBankCard(String phoneNumber, String bankAccountName, String bankCardPhoneNo,
                            String bankCardNo, String ncAuthFlag, String changeFlag, String shopId, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        // Passed unchanged to createRequestMeta below; every method in this class builds its meta
        // the same way, from a local string.
        String traceNo = "";
        // The checks run in parameter order, so when several arguments are null the failure names
        // the first one.
        Intrinsics.checkParameterIsNotNull((Object) phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull((Object) bankAccountName, "bankAccountName");
        Intrinsics.checkParameterIsNotNull((Object) bankCardPhoneNo, "bankCardPhoneNo");
        Intrinsics.checkParameterIsNotNull((Object) bankCardNo, "bankCardNo");
        Intrinsics.checkParameterIsNotNull((Object) ncAuthFlag, "ncAuthFlag");
        Intrinsics.checkParameterIsNotNull((Object) changeFlag, "changeFlag");
        Intrinsics.checkParameterIsNotNull((Object) shopId, "shopId");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(traceNo);
        CheckBankRequest checkBankRequest = new CheckBankRequest(phoneNumber, bankAccountName, bankCardPhoneNo, bankCardNo, ncAuthFlag, changeFlag, shopId);
        // The third argument is the page; it is null because this call is not paged, unlike
        // getParentBanks.
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                checkBankRequest, null);
        // Binds the endpoint's observable to lifecycleProvider before it is wrapped in the task
        // below.
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().checkBank(commonRequest), lifecycleProvider);
        // Throws at once if the bound observable is null; the string is only the message of that
        // failure.
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        // The caller's function runs synchronously on this dispatcher before the task is executed,
        // so any handlers it registers are in place before a result can be delivered.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        // The subscriber pairs this fixed tag with the dispatcher the caller has just configured.
        ResultSubscriber resultSubscriber = new ResultSubscriber("checkBank", callbackDispatcher);
        // Couples subscriber and observable; RequestExecutor.execute starts the work, and results
        // come back only through the dispatcher.
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }

    /**
     * Sends the nine binding fields as a BankBindingRequest to bindSoleBankCard, tagged
     * "bankBinding", following the same flow as addBankCard.
     */
    @Override
    public void updateBankCard(String shopId, String bankAccountName, String bankCardNo, String cardType,
                               String bankName, String bankCode, String bankAddress, String bankBranch, String parentBankNo, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {

        String storeAccountNo = "";
        Intrinsics.checkParameterIsNotNull((Object) shopId, "shopId");
        Intrinsics.checkParameterIsNotNull((Object) bankAccountName, "bankAccountName");
        Intrinsics.checkParameterIsNotNull((Object) bankCardNo, "bankCardNo");
        Intrinsics.checkParameterIsNotNull((Object) cardType, "cardType");
        Intrinsics.checkParameterIsNotNull((Object) bankName, "bankName");
        Intrinsics.checkParameterIsNotNull((Object) bankCode, "bankCode");
        Intrinsics.checkParameterIsNotNull((Object) bankAddress, "bankAddress");
        Intrinsics.checkParameterIsNotNull((Object) bankBranch, "bankBranch");
        Intrinsics.checkParameterIsNotNull((Object) parentBankNo, "parentBankNo");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(storeAccountNo);
        // The argument order must match BankBindingRequest's constructor exactly: all nine are
        // Strings, so a swap still compiles and sends the values in the wrong fields.
        BankBindingRequest bankBindingRequet = new BankBindingRequest(shopId, bankAccountName, bankCardNo, cardType, bankName, bankCode, bankAddress, bankBranch, parentBankNo);
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                bankBindingRequet, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().bindSoleBankCard(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        ResultSubscriber resultSubscriber = new ResultSubscriber("bankBinding", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }

    /**
     * Sends the base64Str value in an OcrBankCardRequest to the recognizeBankCard endpoint, tagged
     * "ocrBankCard". The dispatcher is typed for an OcrBankCardInfo body rather than Object.
     */
    @Override
    public void recognizeBankCard(String base64Str, final Function1<? super CallbackDispatcher<CommonResponse<OcrBankCardInfo>>, Unit> response) {
        String itemId = "";
        Intrinsics.checkParameterIsNotNull((Object) base64Str, "base64Str");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(itemId);
        OcrBankCardRequest bankCardRequest = new OcrBankCardRequest(base64Str);
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                bankCardRequest, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().recognizeBankCard(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        ResultSubscriber resultSubscriber = new ResultSubscriber("ocrBankCard", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }

    /**
     * Looks up by card number through the getBankName endpoint, tagged "getBankName", with a
     * GetBankNameResponse body.
     */
    @Override
    public void getBankName(String cardNum, final Function1<? super CallbackDispatcher<CommonResponse<GetBankNameResponse>>, Unit> response) {
        String itemId = "";
        Intrinsics.checkParameterIsNotNull((Object) cardNum, "cardNum");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(itemId);
        BankNameRequest bankNameRequest = new BankNameRequest(cardNum);
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                bankNameRequest, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getBankName(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        ResultSubscriber resultSubscriber = new ResultSubscriber("getBankName", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }

    /**
     * Sends parentBankNo and cityName in a BankBranchRequest to getBankBranchName, tagged
     * "getBankBranchList". Its dispatcher uses the same GetBankNameResponse body type as
     * getBankName.
     */
    public void getBankBranchList(String parentBankNo, String cityName, final Function1<? super CallbackDispatcher<CommonResponse<GetBankNameResponse>>, Unit> response) {
        String itemId = "";
        Intrinsics.checkParameterIsNotNull((Object) parentBankNo, "parentBankNo");
        Intrinsics.checkParameterIsNotNull((Object) cityName, "cityName");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(itemId);
        BankBranchRequest bankBranchRequest = new BankBranchRequest(parentBankNo, cityName);
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                bankBranchRequest, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getBankBranchName(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        ResultSubscriber resultSubscriber = new ResultSubscriber("getBankBranchList", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }


    /**
     * Puts ten card fields into a BindCardRequest sent to the bindCard endpoint, tagged
     * "serviceProviderBindingCard". Every one of the eleven arguments, including response, is
     * null-checked first.
     */
    @Override
    public void submitBankCardApplication(String orgId, String parentBankCode, String bankAddress, String bankBranch,
                                          String bankName, String cardType, String cardNo, String reservedPhone,
                                          String accountName, String branchBankCode, final Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        String itemId = "";
        Intrinsics.checkParameterIsNotNull((Object) orgId, "orgId");
        Intrinsics.checkParameterIsNotNull((Object) parentBankCode, "parentBankCode");
        Intrinsics.checkParameterIsNotNull((Object) bankAddress, "bankAddress");
        Intrinsics.checkParameterIsNotNull((Object) bankBranch, "bankBranch");
        Intrinsics.checkParameterIsNotNull((Object) bankName, "bankName");
        Intrinsics.checkParameterIsNotNull((Object) cardType, "cardType");
        Intrinsics.checkParameterIsNotNull((Object) cardNo, "cardNo");
        Intrinsics.checkParameterIsNotNull((Object) reservedPhone, "reservedPhone");
        Intrinsics.checkParameterIsNotNull((Object) accountName, "accountName");
        Intrinsics.checkParameterIsNotNull((Object) branchBankCode, "branchBankCode");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(itemId);
        // As with the other bodies, the all-String constructor arguments must keep this order,
        // because the compiler cannot catch a swap.
        BindCardRequest bankBranchRequest = new BindCardRequest(orgId, parentBankCode, bankAddress, bankBranch,
                bankName, cardType, cardNo, reservedPhone, accountName, branchBankCode);
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                bankBranchRequest, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().bindCard(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        ResultSubscriber resultSubscriber = new ResultSubscriber("serviceProviderBindingCard", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }

    /**
     * Sends an AuthBankRequest built from the seven identity and card fields to the
     * authenticateBank endpoint, tagged "serviceProviderCheckBank", with an untyped Object body.
     */
    @Override
    public void deleteBankCard(String idNo, String appName, String cardCode, String phoneNumber, String bankCardPhoneNo,
                               String ncAuthFlag, String orgId, final Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        String itemId = "";
        Intrinsics.checkParameterIsNotNull((Object) idNo, "idNo");
        Intrinsics.checkParameterIsNotNull((Object) appName, "appName");
        Intrinsics.checkParameterIsNotNull((Object) cardCode, "cardCode");
        Intrinsics.checkParameterIsNotNull((Object) phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull((Object) bankCardPhoneNo, "bankCardPhoneNo");
        Intrinsics.checkParameterIsNotNull((Object) ncAuthFlag, "ncAuthFlag");
        Intrinsics.checkParameterIsNotNull((Object) orgId, "orgId");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(itemId);
        // Field order follows AuthBankRequest's constructor; the arguments are passed in the order
        // the method receives them.
        AuthBankRequest authBankRequest = new AuthBankRequest(idNo, appName, cardCode, phoneNumber, bankCardPhoneNo, ncAuthFlag, orgId);
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                authBankRequest, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().authenticateBank(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        ResultSubscriber resultSubscriber = new ResultSubscriber("serviceProviderCheckBank", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }

    /**
     * Searches by bankName through listParentBanks and is the only paged call in this class.
     * pageNo and pageSize are ints, so they need no null check. For example, pageNo 1 and pageSize
     * 20 send RequestPage(1, 20) alongside ParentBankRequest(bankName), and the result is a list
     * of ParentBankInfo.
     */
    @Override
    public void getParentBanks(String bankName, int pageNo, int pageSize, final Function1<? super CallbackDispatcher<CommonResponse<List<ParentBankInfo>>>, Unit> response) {

        String itemId = "";
        Intrinsics.checkParameterIsNotNull((Object) bankName, "bankName");
        Intrinsics.checkParameterIsNotNull((Object) response, "response");
        RequestMetaFactory.Companion companion = RequestMetaFactory.Companion;
        RequestMeta requestMeta = companion.createRequestMeta(itemId);
        ParentBankRequest parentBankRequest = new ParentBankRequest(bankName);
        CommonRequest commonRequest = new CommonRequest(requestMeta,
                parentBankRequest, new RequestPage(pageNo, pageSize));
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listParentBanks(commonRequest), lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        ((Function1) response).invoke(callbackDispatcher);
        // Tagged "getParentBankList"; the dispatcher was configured by the caller just above,
        // before execution.
        ResultSubscriber resultSubscriber = new ResultSubscriber("getParentBankList", callbackDispatcher);
        ObservableTask t = new ObservableTask((BaseObserver) resultSubscriber, observable);
        RequestExecutor.INSTANCE.execute(t);
    }

}
