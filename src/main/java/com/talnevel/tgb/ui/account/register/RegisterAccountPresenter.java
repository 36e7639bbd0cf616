/*
 * Drives the two requests of the account registration screen. sendVerifyCode passes a type and
 * phone number to the model's validateRecommend. checkRecommendCode passes recommendCode,
 * phoneNumber, smsCode, reqSign and userEmail to checkRecommend. Each builds a callback block for
 * the model's CallbackDispatcher. Subscription shows the loading indicator. Success closes it and
 * calls onSmsSent or onRecommendChecked, and failure closes it and shows the error as a toast.
 * Response bodies are never read, and the model comes from a Lazy filled by
 * RegisterAccountModelProvider on the first request.
 */
package com.talnevel.tgb.ui.account.register;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.ValidatorReqAndResp;
import com.talnevel.tgb.entity.response.CheckRecommendResponse;
import com.talnevel.tgb.service.api.MerchantService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RegisterAccountPresenter extends BasePresenter<RegisterAccountContract.RegisterAccountView, RegisterAccountNewFragment> {
    /**
     * Caches the model. RegisterAccountModelProvider runs once, on the first request from either
     * method.
     */
    private final Lazy accountModelLazy;
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RegisterAccountPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;"))};

    /**
     * Arguments reach checkRecommend in the order they arrive. Nothing is checked here, so empty
     * or null values go to the model as given.
     */
    public void checkRecommendCode(String recommendCode, String phoneNumber, String smsCode, String reqSign, String userEmail) {
        // Registers handlers only. Nothing shows or closes until the dispatcher fires them.
        Function1<CallbackDispatcher<CommonResponse<CheckRecommendResponse>>, Unit> callbacks = new Function1<CallbackDispatcher<CommonResponse<CheckRecommendResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<CheckRecommendResponse>> receiver) {
                receiver.setOnSubscribeListener(new Function1<io.reactivex.disposables.Disposable, Unit>() {
                    @Override
                    public Unit invoke(io.reactivex.disposables.Disposable disposable) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onSuccess(new Function1<CommonResponse<CheckRecommendResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<CheckRecommendResponse> it) {
                        // Closes the indicator before notifying, so the view reacts to the check
                        // while no longer loading.
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }

                        // Fetched again, so this step is skipped on its own when getView returns
                        // null.
                        view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.onRecommendChecked();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.setOnErrorListener(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException error) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }

                        view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            // The toast text is the exception's toString, or null when the error
                            // itself is null.
                            view.showToast(error != null?error.toString():null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // The first call builds the model through RegisterAccountModelProvider.
        this.getAccountModel().checkRecommend(recommendCode, phoneNumber, smsCode, reqSign, userEmail, callbacks);
    }

    /**
     * The ValidatorReqAndResp in the success response is not read. The view gets no data from this
     * method beyond the onSmsSent signal.
     */
    public void sendVerifyCode(String type, String phoneNumber) {
        Function1<CallbackDispatcher<CommonResponse<ValidatorReqAndResp>>, Unit> callbacks = new Function1<CallbackDispatcher<CommonResponse<ValidatorReqAndResp>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<ValidatorReqAndResp>> receiver) {
                receiver.setOnSubscribeListener(new Function1<io.reactivex.disposables.Disposable, Unit>() {
                    @Override
                    public Unit invoke(io.reactivex.disposables.Disposable disposable) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onSuccess(new Function1<CommonResponse<ValidatorReqAndResp>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<ValidatorReqAndResp> it) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }

                        view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            // onSmsSent fires only on success. A failure reaches the view as a
                            // toast instead.
                            view.onSmsSent();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.setOnErrorListener(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException error) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }

                        view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.showToast(error != null?error.toString():null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // Delegates to the model's validateRecommend with type and phoneNumber unchanged.
        this.getAccountModel().validateRecommend(type, phoneNumber, callbacks);
    }

    /**
     * Builds the AccountModel on the first call and reuses it after. The cast assumes that model
     * is a MerchantService.
     */
    private final MerchantService getAccountModel() {
        Lazy lazy = this.accountModelLazy;
        KProperty property = $$delegatedProperties[0];
        return (MerchantService)lazy.getValue();
    }

    public RegisterAccountPresenter(RegisterAccountContract.RegisterAccountView view, RegisterAccountNewFragment activity) {
        super(view, activity);
        // Stores only the factory. The fragment is first used as a LifecycleProvider on the first
        // request.
        this.accountModelLazy = LazyKt.lazy((Function0)(new RegisterAccountModelProvider(activity)));
    }
}
