/*
 * Presenter for RegisterAccountFragment. It drives sending an SMS verification code and then
 * registering a merchant account. The account service is created lazily from the fragment through
 * AccountModelProvider on the first request. Each request hands the service a Function1 that
 * configures a CallbackDispatcher. Subscribing shows loading. Success logs a debug line, closes
 * loading and notifies the view. An error logs the exception, closes loading and shows its text as
 * a toast. Every listener re-reads getView and checks it for null, so a missing view only skips
 * the UI call and the logging still happens.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.ValidatorReqAndResp;
import com.talnevel.tgb.entity.response.MerchantRegisterResponse;
import com.talnevel.tgb.service.api.MerchantService;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RegisterAccountPresenter extends BasePresenter<RegisterAccountContract.RegisterAccountView, RegisterAccountFragment> {
    /**
     * Kotlin lazy holder for the account service. It runs AccountModelProvider once and caches the
     * result.
     */
    private final Lazy accountModel;
    /**
     * Log tag used by every debug and error line in this presenter. It is set once in the
     * constructor.
     */
    private final String tag;

    /**
     * Property reference for accountModel. Slot 0 is the one the getter reads.
     */
    static final /* synthetic */ KProperty[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RegisterAccountPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;"))
    };

    public final String getTag() {
        return this.tag;
    }

    /**
     * The service is built on the first call and the same instance is returned on every call after
     * that.
     */
    private final MerchantService getAccountModel() {
        Lazy delegate = this.accountModel;
        KProperty property = RegisterAccountPresenter.$$delegatedProperties[0];
        return (MerchantService)delegate.getValue();
    }

    /**
     * Throws if view or activity is null. The fragment becomes the lifecycle owner of the lazily
     * built account service.
     */
    public RegisterAccountPresenter(RegisterAccountContract.RegisterAccountView view, RegisterAccountFragment activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.tag = "RegisterAccountPresenter";
       this.accountModel = LazyKt.lazy(new AccountModelProvider(activity));
    }

    /**
     * Requests a verification code for phoneNumber. Both arguments are null-checked first.
     */
    public void sendMsgValidator(String phoneNumber, String type) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(type, "type");
        // The arguments go to validateRecommend in the order type first, then phoneNumber, the
        // reverse of this method's parameter order.
        this.getAccountModel().validateRecommend(type, phoneNumber, new Function1() {
            // Generic Function1 entry point. It casts the argument to the dispatcher and returns
            // Unit.INSTANCE, as every Kotlin Unit function must through the Java interface.
            public Object invoke(Object value) {
                this.invoke(((CallbackDispatcher)value));
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<ValidatorReqAndResp>> dispatcher) {
                Intrinsics.checkParameterIsNotNull(dispatcher, "$receiver");
                // Runs on subscribe and shows loading until one of the two listeners below closes
                // it.
                dispatcher.setOnSubscribeListener(new Function1() {
                    public Object invoke(Object value) {
                        this.invoke(((io.reactivex.disposables.Disposable)value));
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }
                    }
                });
                // Success listener. It receives the CommonResponse but does not inspect its
                // result. Any call that reaches here counts as a sent code.
                dispatcher.onSubscribe(new Function1() {
                    public Object invoke(Object value) {
                        this.invoke(((CommonResponse)value));
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<ValidatorReqAndResp> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // The debug log runs before the view check, so it is written even when
                        // getView returns null.
                        com.common.log.Logger.debug(RegisterAccountPresenter.this.getTag(), "[sendMsgValidator] send code success!");
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }
                        RegisterAccountContract.RegisterAccountView view2 = RegisterAccountPresenter.this.getView();
                        if(view2 != null) {
                            view2.onCodeSent();
                        }
                    }
                });
                 // Error listener. It logs first, then closes loading and toasts. A null exception
                 // logs the text "null" and calls showToast(null).
                 dispatcher.setOnErrorListener(new Function1() {
                    public void invoke(ApiException it) {
                        // The message is wrapped in a single-element Object array because
                        // Logger.error takes varargs here.
                        com.common.log.Logger.error(RegisterAccountPresenter.this.getTag(), new Object[]{"[sendMsgValidator] send code error: " + (it == null ? null : it.toString())});
                        RegisterAccountContract.RegisterAccountView view2 = RegisterAccountPresenter.this.getView();
                        if(view2 != null) {
                            view2.closeLoading();
                        }
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.showToast(it == null ? null : it.toString());
                        }
                    }

                    @Override  // kotlin.jvm.functions.Function1
                    public Object invoke(Object value) {
                        this.invoke(((ApiException)value));
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * Registers a merchant with the SMS code, password, confirmation password and organisation id.
     * All five must be non-null.
     */
    public void register(String phoneNumber, String msgCode, String password, String cPassword, String orgId) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(msgCode, "msgCode");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(cPassword, "cPassword");
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        // The service receives msgCode, password, cPassword, phoneNumber, orgId, so phoneNumber
        // moves from first to fourth position.
        this.getAccountModel().registerMerchant(msgCode, password, cPassword, phoneNumber, orgId, new Function1() {
            public Object invoke(Object value) {
                this.invoke(((CallbackDispatcher)value));
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<MerchantRegisterResponse>> dispatcher) {
                Intrinsics.checkParameterIsNotNull(dispatcher, "$receiver");
                // Shows loading as soon as the registration request subscribes.
                dispatcher.setOnSubscribeListener(new Function1() {
                    public void invoke(io.reactivex.disposables.Disposable disposable) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }
                    }

                    @Override  // kotlin.jvm.functions.Function1
                    public Object invoke(Object value) {
                        this.invoke(((io.reactivex.disposables.Disposable)value));
                        return Unit.INSTANCE;
                    }
                });
                // Success listener. It logs, closes loading, and then hands the shop id to the
                // view.
                dispatcher.onSubscribe(new Function1() {
                    public Object invoke(Object value) {
                        this.invoke(((CommonResponse)value));
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<MerchantRegisterResponse> t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        com.common.log.Logger.debug(RegisterAccountPresenter.this.getTag(), "[register] success!");
                        RegisterAccountContract.RegisterAccountView view2 = RegisterAccountPresenter.this.getView();
                        if(view2 != null) {
                            view2.closeLoading();
                        }
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                                MerchantRegisterResponse merchantRegisterResponse = t.getResult();
                            // When the response has no result, onRegisterSuccess receives null
                            // instead of a shop id.
                            view.onRegisterSuccess(merchantRegisterResponse == null ? null : merchantRegisterResponse.getShopId());
                        }
                    }
                });
                // Error listener. It follows the same order as the code request: log, close
                // loading, then toast the exception text.
                dispatcher.setOnErrorListener(new Function1() {
                    public void invoke(ApiException it) {
                        com.common.log.Logger.error(RegisterAccountPresenter.this.getTag(), new Object[]{"[register] error: " + (it == null ? null : it.toString())});
                        RegisterAccountContract.RegisterAccountView view2 = RegisterAccountPresenter.this.getView();
                        if(view2 != null) {
                            view2.closeLoading();
                        }
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if(view != null) {
                            view.showToast(it == null ? null : it.toString());
                        }
                    }

                    @Override  // kotlin.jvm.functions.Function1
                    public Object invoke(Object value) {
                        this.invoke(((ApiException)value));
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

}
