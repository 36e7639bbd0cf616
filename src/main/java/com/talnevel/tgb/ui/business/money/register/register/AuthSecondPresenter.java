/*
 * Presenter for AuthSecondFragment that turns view actions into service calls: bank-card image
 * recognition, real-name verification and a full registration submission. It creates two services
 * lazily from the fragment through AuthModelProvider and BankModelProvider, so neither exists
 * until the first request that needs it. Each request passes the service a Function1 that
 * configures a CallbackDispatcher with three listeners. The subscribe listener shows loading, the
 * success listener forwards the result and closes loading, and the error listener closes loading
 * and shows the exception text as a toast. Every listener re-reads getView and checks it for null,
 * so a missing view simply skips the UI call.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.OcrBankCardInfo;
import com.talnevel.tgb.entity.response.RealNameAuth;
import com.talnevel.tgb.service.api.AuthService;
import com.talnevel.tgb.service.api.BankCardService2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AuthSecondPresenter extends BasePresenter<AuthContract2.AuthContractView, AuthSecondFragment>
        implements AuthContract2.AuthContractPresenter {

    /**
     * Lazy holders for the two services. Kotlin's default lazy runs its initializer once, on the
     * first getValue, and then returns the cached object.
     */
    private final Lazy authModel$delegate;
    private final Lazy bankModel$delegate;

    private static final String TAG = "AuthSecondPresenter";

    /**
     * Kotlin property references for the two delegated properties. Index 0 is authModel and index
     * 1 is bankModel, and the getters below read from matching slots.
     */
    static final /* synthetic */ KProperty[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthSecondPresenter.class), "authModel", "getAuthModel()Lcom/talnevel/tgb/service/model/IAuthModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthSecondPresenter.class), "bankModel", "getBankModel()Lcom/talnevel/tgb/service/model/IBankModel;"))
    };

    public static final Companion Companion = new Companion(null);

    /**
     * Creates the auth service on the first call and returns the same cached instance on every
     * call after that.
     */
    private final AuthService getAuthModel() {
        Lazy delegate = this.authModel$delegate;
        KProperty property = AuthSecondPresenter.$$delegatedProperties[0];
        return (AuthService)delegate.getValue();
    }

    /**
     * Creates the bank-card service on the first call and returns the same cached instance on
     * every call after that.
     */
    private final BankCardService2 getBankModel() {
        Lazy delegate = this.bankModel$delegate;
        KProperty property = AuthSecondPresenter.$$delegatedProperties[1];
        return (BankCardService2)delegate.getValue();
    }

    /**
     * Throws if view or activity is null. The same fragment becomes the lifecycle owner of both
     * lazily built services.
     */
    public AuthSecondPresenter(AuthContract2.AuthContractView view, AuthSecondFragment activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
       // Only the factories are stored here, so the services are not constructed until a request
       // method calls a getter.
       this.authModel$delegate = LazyKt.lazy(new AuthModelProvider(activity));
       this.bankModel$delegate = LazyKt.lazy(new BankModelProvider(activity));
    }

    @Override  // com.talnevel.tgb.ui.business.money.register.register.AuthContract2.AuthContractPresenter
    public void recognizeBankCard(String base64Str) {
        Intrinsics.checkParameterIsNotNull(base64Str, "base64Str");
        // The Function1 is a configuration block. The service calls it with its
        // CallbackDispatcher, and the block registers the listeners before results arrive.
        this.getBankModel().recognizeBankCard(base64Str, new Function1() {
            // Generic Function1 entry point. It casts the argument to the typed overload and
            // returns Unit.INSTANCE, because a Unit function still has to return an object through
            // the Java interface.
            public Object invoke(Object value) {
                this.invoke(((CallbackDispatcher)value));
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<OcrBankCardInfo>> dispatcher) {
                Intrinsics.checkParameterIsNotNull(dispatcher, "$receiver");
                // Runs when the request subscribes and shows the loading indicator. The Disposable
                // it receives is not kept.
                dispatcher.setOnSubscribeListener(new Function1() {
                    public void invoke(io.reactivex.disposables.Disposable disposable) {
                        AuthContract2.AuthContractView view = AuthSecondPresenter.this.getView();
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
                // Success path. The view gets its result first, and loading is closed after that.
                dispatcher.onSubscribe(new Function1() {
                    public void invoke(CommonResponse<OcrBankCardInfo> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        AuthContract2.AuthContractView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                                OcrBankCardInfo ocrBankCardInfo = it.getResult();
                            // A null result leaves both values null. For example, a response with
                            // no result calls onBankCardOcrResult(null, null).
                            String cardType = ocrBankCardInfo == null ? null : ocrBankCardInfo.getType();
                            OcrBankCardInfo cardInfo = it.getResult();
                            view.onBankCardOcrResult(cardType,
                                     cardInfo == null ? null : cardInfo.getCardNumber());
                        }
                        AuthContract2.AuthContractView view2 = AuthSecondPresenter.this.getView();
                        if(view2 != null) {
                            view2.closeLoading();
                        }
                    }

                    @Override  // kotlin.jvm.functions.Function1
                    public Object invoke(Object value) {
                        this.invoke(((CommonResponse)value));
                        return Unit.INSTANCE;
                    }
                });
                // Error path. It closes loading, then shows the toast. A null exception produces
                // showToast(null).
                dispatcher.setOnErrorListener(new Function1() {
                    public void invoke(ApiException it) {
                        AuthContract2.AuthContractView view2 = AuthSecondPresenter.this.getView();
                        if(view2 != null) {
                            view2.closeLoading();
                        }
                        AuthContract2.AuthContractView view = AuthSecondPresenter.this.getView();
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

    @Override  // com.talnevel.tgb.ui.business.money.register.register.AuthContract2.AuthContractPresenter
    public void verifyRealName(String phoneNum, String userName, String idNum, String bankCardPhone, String bankCardNo, String flag) {
        Intrinsics.checkParameterIsNotNull(phoneNum, "phoneNum");
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(idNum, "idNum");
        Intrinsics.checkParameterIsNotNull(bankCardPhone, "bankCardPhone");
        Intrinsics.checkParameterIsNotNull(bankCardNo, "bankCardNo");
        Intrinsics.checkParameterIsNotNull(flag, "flag");
        // The six values are forwarded in the same order they were received, followed by the
        // dispatcher configuration block.
        this.getAuthModel().realNameAuth(phoneNum, userName, idNum, bankCardPhone, bankCardNo, flag, new Function1() {
            public Object invoke(Object value) {
                this.invoke(((CallbackDispatcher)value));
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<RealNameAuth>> dispatcher) {
                Intrinsics.checkParameterIsNotNull(dispatcher, "$receiver");
                // Shows loading once the verification request subscribes.
                dispatcher.setOnSubscribeListener(new Function1() {
                    public Object invoke(Object value) {
                        this.invoke(((io.reactivex.disposables.Disposable)value));
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        AuthContract2.AuthContractView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }
                    }
                });
                dispatcher.onSubscribe(new Function1() {
                    public Object invoke(Object value) {
                        this.invoke(((CommonResponse)value));
                        return Unit.INSTANCE;
                    }

                    // On success it passes getCardType() to onCardTypeSelected, or null when the
                    // response has no result. Loading is closed afterwards.
                    public final void invoke(CommonResponse<RealNameAuth> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        AuthContract2.AuthContractView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            RealNameAuth realNameAuth = it.getResult();
                            view.onCardTypeSelected(realNameAuth == null ? null : realNameAuth.getCardType());
                        }
                        AuthContract2.AuthContractView view2 = AuthSecondPresenter.this.getView();
                        if(view2 != null) {
                            view2.closeLoading();
                        }
                    }
                });
                dispatcher.setOnErrorListener(new Function1() {
                    public Object invoke(Object value) {
                        this.invoke(((ApiException)value));
                        return Unit.INSTANCE;
                    }

                    // Closes loading before showing the error text, the same order used for
                    // bank-card recognition.
                    public final void invoke(ApiException it) {
                        AuthContract2.AuthContractView view2 = AuthSecondPresenter.this.getView();
                        if(view2 != null) {
                            view2.closeLoading();
                        }
                        AuthContract2.AuthContractView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.showToast(it == null ? null : it.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Arguments are reordered for autoInformationVerify as second, third, fourth, first, sixth,
     * fifth, then sixteenth down to eleventh, then ninth, seventh, eighth. For example, the value
     * passed as first arrives as the service's fourth argument. No parameter is null-checked here.
     */
    @Override  // com.talnevel.tgb.ui.business.money.register.register.AuthContract2.AuthContractPresenter
    public void submitRegistration(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh, String twelfth, String thirteenth, String fourteenth, String fifteenth, String sixteenth) {
        // null arguments are sent as empty strings; the tenth argument is not sent
        this.getAuthModel().autoInformationVerify(second != null ? second : "", third != null ? third : "", fourth != null ? fourth : "", first != null ? first : "", sixth != null ? sixth : "", fifth != null ? fifth : "", sixteenth != null ? sixteenth : "", fifteenth != null ? fifteenth : "", fourteenth != null ? fourteenth : "", thirteenth != null ? thirteenth : "", twelfth != null ? twelfth : "", eleventh != null ? eleventh : "", ninth != null ? ninth : "", seventh != null ? seventh : "", eighth != null ? eighth : "", new Function1() {
            public Object invoke(Object value) {
                this.invoke(((CallbackDispatcher)value));
                return Unit.INSTANCE;
            }

            // Configures the submission dispatcher. The response body is typed as Object and the
            // success listener never reads it.
            public final void invoke(CallbackDispatcher<CommonResponse<Object>> dispatcher) {
                Intrinsics.checkParameterIsNotNull(dispatcher, "$receiver");
                dispatcher.setOnSubscribeListener(new Function1() {
                    public Object invoke(Object value) {
                        this.invoke(((io.reactivex.disposables.Disposable)value));
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        AuthContract2.AuthContractView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }
                    }
                });
                 // On success it closes loading first and then calls onAuthDone, so the view moves
                 // on with the indicator already gone.
                 dispatcher.onSubscribe(new Function1() {
                    public void invoke(CommonResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        AuthContract2.AuthContractView view2 = AuthSecondPresenter.this.getView();
                        if(view2 != null) {
                            view2.closeLoading();
                        }
                        AuthContract2.AuthContractView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.onAuthDone();
                        }
                    }

                    @Override  // kotlin.jvm.functions.Function1
                    public Object invoke(Object value) {
                        this.invoke(((CommonResponse)value));
                        return Unit.INSTANCE;
                    }
                });
                // Unlike the other two error paths, this one shows the toast before closing
                // loading.
                dispatcher.setOnErrorListener(new Function1() {
                    public void invoke(ApiException it) {
                        AuthContract2.AuthContractView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.showToast(it == null ? null : it.toString());
                        }
                        AuthContract2.AuthContractView view2 = AuthSecondPresenter.this.getView();
                        if(view2 != null) {
                            view2.closeLoading();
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
     * Empty companion holder. The constructor that takes a DefaultConstructorMarker delegates to
     * the private one, which lets the static field above create the instance.
     */
    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
