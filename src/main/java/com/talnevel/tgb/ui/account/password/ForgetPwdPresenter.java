/*
 * Drives the forgot-password flow by forwarding the view's requests to a lazily created account
 * model and turning each network callback into view updates. Both request methods follow one
 * pattern: they give the model a function that sets up a CallbackDispatcher with three handlers.
 * The subscribe listener shows loading. The success handler closes loading and notifies the view.
 * The error listener logs, closes loading and toasts the exception text. The model is built from
 * the activity, used as a LifecycleProvider, on first use, so the constructor must have set up the
 * lazy holder before any request runs.
 */
package com.talnevel.tgb.ui.account.password;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.common.log.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.ValidatorReqAndResp;
import com.talnevel.tgb.service.api.AccountModel;
import com.talnevel.tgb.service.api.MerchantService;

public final class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View2, ForgetPwdActivity> implements ForgetPwdContract.Presenter {

    /**
     * Log tag for every debug and error line this presenter writes; the anonymous callbacks read
     * it through getTag().
     */
    private final String tag = "ForgetPwdPresenter";

    /**
     * Holds the account model; it is not created until getAccountModel() first reads it, and that
     * same instance then serves every later request.
     */
    private final Lazy accountModelLazy;

    public final String getTag() {
        return tag;
    }

    @Override
    public void sendMsgValidator(String type, String phoneNumber) {
        // Asks the model to send a code of the given type to the phone number; the function passed
        // in only registers callbacks and returns Unit, and the outcome arrives later through
        // those callbacks.
        getAccountModel().validateRecommend(type, phoneNumber, (Function1<CallbackDispatcher<CommonResponse<ValidatorReqAndResp>>,
                Unit>)(new Function1<CallbackDispatcher<CommonResponse<ValidatorReqAndResp>>, Unit>() {

            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<ValidatorReqAndResp>> it) {

                it.setOnSubscribeListener(
                        (Function1<Disposable, Unit>)(new Function1<Disposable, Unit>() {

                            @Override
                            public Unit invoke(Disposable it) {
                                // getView() is checked before every call, so a null view skips the
                                // loading indicator instead of throwing.
                                if (getView() != null) {
                                    getView().showLoading();
                                }
                                return Unit.INSTANCE;
                            }
                        }));

                it.onSubscribe((Function1<CommonResponse<ValidatorReqAndResp>, Unit>)(new Function1<CommonResponse<ValidatorReqAndResp>, Unit>() {

                    @Override
                    public Unit invoke(CommonResponse<ValidatorReqAndResp> it) {
                        Logger.debug(getTag(), "[sendMsgValidator] send code success!");

                        // Loading is closed before the view is notified; each step has its own
                        // null check because getView() is read again each time.
                        if (getView() != null)
                            getView().closeLoading();

                        if (getView() != null)
                            getView().onValidatorSent();

                        return Unit.INSTANCE;
                    }
                }));

                it.setOnErrorListener((Function1<ApiException, Unit>)(new Function1<ApiException, Unit>() {

                    @Override
                    public Unit invoke(ApiException it) {
                        // A null exception logs as "... error: null", since string concatenation
                        // turns null into "null", and showToast then receives null.
                        Logger.error(getTag(), new Object[]{"[sendMsgValidator] send code error: " + (it == null ? null : it.toString())});
                        if (getView() != null)
                            getView().closeLoading();

                        if (getView() != null)
                            getView().showToast(it == null ? null : it.toString());
                        return Unit.INSTANCE;
                    }
                }));

                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public void register(String smsCode, String password, String confirmPassword, String phoneNumber) {
        // Submits the SMS code, new password, confirmation and phone number through updateProfile;
        // the callbacks mirror sendMsgValidator, except that success calls onRegisterSuccess.
        getAccountModel().updateProfile(smsCode, password, confirmPassword, phoneNumber, (Function1<CallbackDispatcher<CommonResponse<Object>>,
                Unit>)(new Function1<CallbackDispatcher<CommonResponse<Object>>, Unit>() {

            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<Object>> it) {

                it.setOnSubscribeListener((Function1<Disposable, Unit>)(new Function1<Disposable, Unit>() {

                    @Override
                    public Unit invoke(Disposable it) {
                        if (getView() != null)
                            getView().showLoading();
                        return Unit.INSTANCE;
                    }
                }));

                it.onSubscribe((Function1<CommonResponse<Object>, Unit>)(new Function1<CommonResponse<Object>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<Object> it) {
                        Logger.debug(getTag(), "[register] register success!");

                        if (getView() != null)
                            getView().closeLoading();

                        if (getView() != null)
                            getView().onRegisterSuccess();

                        return Unit.INSTANCE;
                    }
                }));

                // The view is shown the exception's toString() text, not a parsed message field.
                it.setOnErrorListener((Function1<ApiException, Unit>)(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException it) {
                        Logger.error(getTag(), new Object[]{"[register] register error: " + (it == null ? null : it.toString())});
                        if (getView() != null)
                            getView().closeLoading();

                        if (getView() != null)
                            getView().showToast(it == null ? null : it.toString());
                        return Unit.INSTANCE;
                    }
                }));

                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Reading the lazy value builds the AccountModel on the first call only; the cast succeeds
     * only if that object is a MerchantService.
     */
    private final MerchantService getAccountModel() {
        return (MerchantService) accountModelLazy.getValue();
    }

    /**
     * Supplies the lazy holder's value: invoke() builds an AccountModel bound to the captured
     * activity as its LifecycleProvider, and super(0) marks it as a zero-argument function.
     */
    static final class AccountModelFactory extends Lambda<AccountModel> implements Function0<AccountModel> {
        final ForgetPwdActivity activity;

        @Override
        public AccountModel invoke() {
            return createAccountModel();
        }

        public final AccountModel createAccountModel() {
            return new AccountModel((LifecycleProvider)activity);
        }

        AccountModelFactory(ForgetPwdActivity activity) {
            super(0);
            this.activity = activity;
        }
    }

    public ForgetPwdPresenter(ForgetPwdContract.View2 view, ForgetPwdActivity activity) {
        super(view, activity);
        // Only the factory is stored here; the model itself is built later, on the first request.
        accountModelLazy = LazyKt.lazy((Function0)(new AccountModelFactory(activity)));
    }

    /**
     * Reflection metadata naming the delegated accountModel property and its getter signature.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ForgetPwdPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;"))};
}
