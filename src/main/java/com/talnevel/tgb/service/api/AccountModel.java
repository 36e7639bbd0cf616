/*
 * Implements the account-side service calls: each method turns its arguments into a request body,
 * or takes one from the caller, wraps it with fresh metadata in a CommonRequest envelope, and
 * sends it to one endpoint of the shared API service. Every method follows the same order: build
 * metadata, build the envelope, wrap the endpoint's observable with this instance's lifecycle
 * provider, create a new CallbackDispatcher, hand it to the caller's function, then submit an
 * ObservableTask to RequestExecutor. No method returns a result; outcomes reach the caller only
 * through the dispatcher. The only state kept between calls is the lifecycle provider given to the
 * constructor.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonBlankRequest;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.AuthRequest;
import com.talnevel.tgb.entity.request.BalanceDetailRequest;
import com.talnevel.tgb.entity.request.ForgetPwdRequest;
import com.talnevel.tgb.entity.request.ForgetWithdrawalPasswordRequest;
import com.talnevel.tgb.entity.request.IdentityRequest;
import com.talnevel.tgb.entity.request.LevelDetailRequest;
import com.talnevel.tgb.entity.request.LoginRequest;
import com.talnevel.tgb.entity.request.ModifyLogonPwdRequest;
import com.talnevel.tgb.entity.request.MyRecommendRequest;
import com.talnevel.tgb.entity.request.MyRecommendResponse;
import com.talnevel.tgb.entity.request.OrgLevelRequest;
import com.talnevel.tgb.entity.request.PerfectShopInfoRequest;
import com.talnevel.tgb.entity.request.RecommendRequest;
import com.talnevel.tgb.entity.request.RegisterNewRequest;
import com.talnevel.tgb.entity.request.RegisterRequest;
import com.talnevel.tgb.entity.request.SetWithdrawalPasswordRequest;
import com.talnevel.tgb.entity.request.ShopNameRuleRequest;
import com.talnevel.tgb.entity.request.UpdateWithdrawalPasswordRequest;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.request.UserInfoRequest;
import com.talnevel.tgb.entity.request.ValidatorReqAndResp;
import com.talnevel.tgb.entity.response.BalanceResponse;
import com.talnevel.tgb.entity.response.CheckRecommendResponse;
import com.talnevel.tgb.entity.response.LevelDetailResponse;
import com.talnevel.tgb.entity.response.LoginResponse;
import com.talnevel.tgb.entity.response.MerchantRegisterResponse;
import com.talnevel.tgb.entity.response.OrgLevelResponse;
import com.talnevel.tgb.entity.response.ShopNameResponse;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * 实现账号模块的业务请求方法
 */
public final class AccountModel implements MerchantService {

    /**
     * Lifecycle source passed to every applyWithLifecycle call, so each observable built by this
     * instance is wrapped with the same provider; it is set once in the constructor and never
     * replaced.
     */
    private final LifecycleProvider<?> lifecycleProvider;
    private final String tag;

    /**
     * Stores the provider as given, with no check; one instance can then issue any number of
     * requests, all sharing it.
     */
    public AccountModel(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.tag = "AccountModel";
    }

    /**
     * Sends the phone number and password as a LoginRequest to the login endpoint; the
     * LoginResponse payload is delivered through the dispatcher.
     */
    @Override
    public void login(String phoneNumber,
                      String password,
                      Function1<? super CallbackDispatcher<CommonResponse<LoginResponse>>, Unit> response) {
        // Metadata is built fresh for each call from a fixed code string, so no metadata object is
        // shared between requests.
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        LoginRequest requestBody = new LoginRequest(phoneNumber, password);
        // The third envelope slot holds paging data; it is left null here, while getBalanceList
        // and queryLevelDetail fill it.
        CommonRequest<LoginRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        // The service call and the lifecycle wrap happen before the task is built, so the task
        // only ever receives the wrapped observable.
        Observable<CommonResponse<LoginResponse>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().login(req), lifecycleProvider);
        // A new dispatcher per call keeps the callbacks of separate requests apart; sharing one
        // across calls could deliver one request's result to another's handlers.
        CallbackDispatcher<CommonResponse<LoginResponse>> callbackDispatcher = new CallbackDispatcher<>();
        // The caller's function runs right here, before execute, so any handlers it attaches to
        // the dispatcher are in place before the task is submitted; moving this after execute
        // could let a result reach a dispatcher with no handlers yet.
        response.invoke(callbackDispatcher);
        // The subscriber gets a label string together with the dispatcher it forwards results to;
        // each method in this class uses its own label.
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("login", callbackDispatcher), httpRxObservable);
        // Submission is the last step and the method returns right after it; results reach the
        // caller only through the dispatcher.
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Builds a ValidatorReqAndResp from a type string and phone number and posts it to
     * sendValidatorMessage; the same type serves as the response payload, so the dispatcher
     * receives a ValidatorReqAndResp back.
     */
    @Override
    public void validateRecommend(String type,
                                  String phoneNumber,
                                  Function1<? super CallbackDispatcher<CommonResponse<ValidatorReqAndResp>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        ValidatorReqAndResp requestBody = new ValidatorReqAndResp(type, phoneNumber);
        CommonRequest<ValidatorReqAndResp> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<ValidatorReqAndResp>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().sendValidatorMessage(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<ValidatorReqAndResp>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("sendMsgValidator", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends SMS code, password, its confirmation, phone number and orgId to registerUser and
     * delivers a MerchantRegisterResponse. Password and confirmation are passed on unchanged;
     * nothing here compares them.
     */
    @Override
    public void registerMerchant(String smsCode,
                                 String password,
                                 String confirmPassword,
                                 String phoneNumber,
                                 String orgId,
                                 Function1<? super CallbackDispatcher<CommonResponse<MerchantRegisterResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        // The constructor takes the five strings in the method's own parameter order; swapping two
        // of these same-typed strings would still compile and send values in the wrong fields.
        RegisterRequest requestBody = new RegisterRequest(smsCode, password, confirmPassword, phoneNumber, orgId);
        CommonRequest<RegisterRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<MerchantRegisterResponse>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().registerUser(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<MerchantRegisterResponse>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("merchantRegister", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends the current password, a new password and its confirmation as a ModifyLogonPwdRequest
     * to updateLogonPassword. The payload type is Object, so callers should read the
     * CommonResponse envelope rather than expect a typed payload.
     */
    @Override
    public void submitApplication(String password,
                                  String newPassword,
                                  String confirmPassword,
                                  Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        ModifyLogonPwdRequest requestBody = new ModifyLogonPwdRequest(password, newPassword, confirmPassword);
        CommonRequest<ModifyLogonPwdRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<Object>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().updateLogonPassword(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("modifyLoginPwd", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Posts SMS code, new password, confirmation and phone number as a ForgetPwdRequest to
     * forgetPassword; unlike submitApplication, this body carries an SMS code and no current
     * password.
     */
    @Override
    public void updateProfile(String smsCode,
                              String password,
                              String confirmPassword,
                              String phoneNumber,
                              Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        ForgetPwdRequest requestBody = new ForgetPwdRequest(smsCode, password, confirmPassword, phoneNumber);
        CommonRequest<ForgetPwdRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<Object>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().forgetPassword(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("userForgetPwd", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends phone number, shop name and the codes proCode, cityCode, countyCode and townCode as a
     * PerfectShopInfoRequest to perfectShopInfo. Unlike login, it builds its metadata from an
     * empty code string.
     */
    @Override
    public void saveMerchantDetail(String phoneNum,
                                   String shopName,
                                   String proCode,
                                   String cityCode,
                                   String countyCode,
                                   String townCode,
                                   Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        PerfectShopInfoRequest requestBody = new PerfectShopInfoRequest(phoneNum, shopName, proCode
                ,cityCode, countyCode, townCode);
        CommonRequest<PerfectShopInfoRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<Object>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().perfectShopInfo(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("perfectShopInfo", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Asks getShopNameRule for a ShopNameResponse given a rule type and a phone type; both are
     * passed through as strings with no checks here.
     */
    @Override
    public void getShopName(String ruleType,
                            String phoneType,
                            Function1<? super CallbackDispatcher<CommonResponse<ShopNameResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        ShopNameRuleRequest requestBody = new ShopNameRuleRequest(ruleType, phoneType);
        CommonRequest<ShopNameRuleRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<ShopNameResponse>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getShopNameRule(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<ShopNameResponse>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("getShopNameRule", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends a recommend code, phone number, SMS code, request sign and email to checkRecommendCode
     * and delivers a CheckRecommendResponse. The sign is passed through unchanged and is not
     * computed in this class.
     */
    @Override
    public void checkRecommend(String recommendCode,
                               String phoneNumber,
                               String smsCode,
                               String reqSign,
                               String userEmail,
                               Function1<? super CallbackDispatcher<CommonResponse<CheckRecommendResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        RecommendRequest requestBody = new RecommendRequest(recommendCode, phoneNumber, smsCode, reqSign, userEmail);
        CommonRequest<RecommendRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<CheckRecommendResponse>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().checkRecommendCode(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<CheckRecommendResponse>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("checkRecommendCode", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Posts a name and an identity number as an IdentityRequest to checkRealName; the payload
     * comes back as untyped Object.
     */
    @Override
    public void changePassword(String idName,
                               String idNo,
                               Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        IdentityRequest requestBody = new IdentityRequest(idName, idNo);
        CommonRequest<IdentityRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<Object>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().checkRealName(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("checkRealName", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends eleven strings to addRegisterInfo: recommend code, phone, password and confirmation,
     * real name, identity number, three photo values, share type and email. The photo values are
     * plain strings, and this class does no file handling for them.
     */
    @Override
    public void submitMerchantApplication(String recommendCode,
                                          String phoneNumber,
                                          String userPwd,
                                          String confirmPwd,
                                          String userRealName,
                                          String identityNo,
                                          String frontPhoto,
                                          String reversePhoto,
                                          String handsetPhoto,
                                          String shareType,
                                          String userEmail,
                                          Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        // With eleven same-typed arguments, the order into RegisterNewRequest must match its
        // constructor exactly, because the compiler cannot catch a swap.
        RegisterNewRequest requestBody = new RegisterNewRequest(recommendCode, phoneNumber, userPwd, confirmPwd, userRealName,
                identityNo, frontPhoto, reversePhoto, handsetPhoto, shareType, userEmail);
        CommonRequest<RegisterNewRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<Object>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().addRegisterInfo(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("registerNew", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Looks up a UserInfo through getUserInfo using a one-field body holding only the phone
     * number, with no paging.
     */
    @Override
    public void getUserInfo(String phoneNumber,
                            Function1<? super CallbackDispatcher<CommonResponse<UserInfo>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        UserInfoRequest requestBody = new UserInfoRequest(phoneNumber);
        CommonRequest<UserInfoRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<UserInfo>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getUserInfo(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<UserInfo>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("getUserInfo", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends real name, identity number, three photo strings and a user id as an AuthRequest to
     * insertRealNameInfo; compared with submitMerchantApplication, the body carries a user id and
     * no password, phone or recommend code.
     */
    @Override
    public void modifyMerchantInfo(String userRealName,
                                   String identityNo,
                                   String frontPhoto,
                                   String reversePhoto,
                                   String handsetPhoto,
                                   String userId,
                                   Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        // Argument order matches the method's parameters; the six strings share one type, so a
        // reordering would go unnoticed at compile time.
        AuthRequest requestBody = new AuthRequest(userRealName, identityNo, frontPhoto, reversePhoto,
                handsetPhoto, userId);
        CommonRequest<AuthRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<Object>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().insertRealNameInfo(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("insertRnInfo", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Of all the methods here, only this one builds its page itself. orgId, direction and start
     * and end time strings form the body, and pageNo and pageSize become a RequestPage in the
     * envelope's paging slot. For example, pageNo 2 and pageSize 20 give RequestPage(2, 20) next
     * to the filter body, and the dispatcher receives a list of BalanceResponse.
     */
    @Override
    public void getBalanceList(String orgId,
                               String direction,
                               String startTime,
                               String endTime,
                               int pageNo,
                               int pageSize,
                               Function1<? super CallbackDispatcher<CommonResponse<List<BalanceResponse>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("100100401");
        BalanceDetailRequest requestBody = new BalanceDetailRequest(orgId, direction, startTime, endTime);
        // Page values are used as given, with no bounds check; zero or negative numbers go into
        // the request unchanged.
        RequestPage requestPage = new RequestPage(pageNo, pageSize);
        CommonRequest<BalanceDetailRequest> req = new CommonRequest<>(requestMeta, requestBody, requestPage);
        Observable<CommonResponse<List<BalanceResponse>>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getAccountDetail(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<BalanceResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("getOrgAccountDetail", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends a user id to getParentRecommend and delivers a MyRecommendResponse through the
     * dispatcher.
     */
    @Override
    public void getMyRecommend(String userId,
                               Function1<? super CallbackDispatcher<CommonResponse<MyRecommendResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        MyRecommendRequest requestBody = new MyRecommendRequest(userId);
        CommonRequest<MyRecommendRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<MyRecommendResponse>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getParentRecommend(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<MyRecommendResponse>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("getRecommendPeople", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends orgId in a one-field OrgLevelRequest to getOrgLevel and delivers an OrgLevelResponse,
     * with no paging.
     */
    @Override
    public void getOrgLevel(String orgId,
                            Function1<? super CallbackDispatcher<CommonResponse<OrgLevelResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        OrgLevelRequest requestBody = new OrgLevelRequest(orgId);
        CommonRequest<OrgLevelRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<OrgLevelResponse>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getOrgLevel(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<OrgLevelResponse>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("getOrgStarInfo", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Takes nothing but the callback: the body is a no-argument CommonBlankRequest sent to
     * saveUserPushInfo, so apart from that body the envelope holds only metadata.
     */
    @Override
    public void logout(Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<CommonBlankRequest> req = new CommonRequest<>(requestMeta, new CommonBlankRequest(), null);
        Observable<CommonResponse<Object>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().saveUserPushInfo(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("beingPushed", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends phone number, user id, a new withdrawal password and its confirmation as a
     * SetWithdrawalPasswordRequest to setWithdrawalPassword. This body includes neither an old
     * password nor an SMS code, and that is what sets it apart from the next two methods.
     */
    @Override
    public void deleteMerchantBinding(String phoneNumber,
                                      String userId,
                                      String newWithdrawPwd,
                                      String confirmWithdrawPwd,
                                      Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        SetWithdrawalPasswordRequest requestBody = new SetWithdrawalPasswordRequest(phoneNumber, userId, newWithdrawPwd, confirmWithdrawPwd);
        CommonRequest<SetWithdrawalPasswordRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<Object>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().setWithdrawalPassword(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("setNewWithdrawPwd", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Sends phone number and user id to updateWithdrawalPassword, together with the old withdrawal
     * password, the new one and its confirmation.
     */
    @Override
    public void updateOrgInfo(String phoneNumber,
                              String userId,
                              String oldWithdrawPwd,
                              String newWithdrawPwd,
                              String confirmWithdrawPwd,
                              Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // Old, new and confirmation passwords are three adjacent strings; the constructor order
        // must be kept, or the old value would travel in the new password's slot.
        UpdateWithdrawalPasswordRequest requestBody = new UpdateWithdrawalPasswordRequest(phoneNumber, userId,
                oldWithdrawPwd, newWithdrawPwd, confirmWithdrawPwd);
        CommonRequest<UpdateWithdrawalPasswordRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<Object>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().updateWithdrawalPassword(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("updateWithdrawPwd", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Has the same body shape as updateOrgInfo, except that an SMS code takes the old password's
     * place; it posts a ForgetWithdrawalPasswordRequest to forgetWithdrawalPassword.
     */
    @Override
    public void updateAccount(String phoneNumber,
                              String userId,
                              String smsCode,
                              String newWithdrawPwd,
                              String confirmWithdrawPwd,
                              Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        ForgetWithdrawalPasswordRequest requestBody = new ForgetWithdrawalPasswordRequest(phoneNumber,
                userId, smsCode,newWithdrawPwd, confirmWithdrawPwd);
        CommonRequest<ForgetWithdrawalPasswordRequest> req = new CommonRequest<>(requestMeta, requestBody, null);
        Observable<CommonResponse<Object>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().forgetWithdrawalPassword(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("forgetWithdrawPwd", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }

    /**
     * Takes the body and the page ready-made from the caller instead of building them, and puts
     * both into the envelope unchanged. A null page passes straight through, like the null the
     * unpaged methods here use. Results arrive as a list of LevelDetailResponse.
     */
    @Override
    public void queryLevelDetail(LevelDetailRequest data,
                                 RequestPage page,
                                 Function1<? super CallbackDispatcher<CommonResponse<List<LevelDetailResponse>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<LevelDetailRequest> req = new CommonRequest<>(requestMeta, data, page);
        Observable<CommonResponse<List<LevelDetailResponse>>> httpRxObservable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listOrgStarLevels(req), lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<LevelDetailResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        ObservableTask task = new ObservableTask<>(new ResultSubscriber<>("levelDetailInfo", callbackDispatcher), httpRxObservable);
        RequestExecutor.INSTANCE.execute(task);
    }
}
