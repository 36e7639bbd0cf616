/*
 * Drives the withdrawal-password screen: each public method checks its string arguments for null,
 * then passes them to one request method on a lazily created account model, together with a block
 * that configures that request's CallbackDispatcher. The block registers three handlers in a fixed
 * order. On subscribe, the view shows loading. On a response, it closes loading and signals the
 * method's own success callback. On an ApiException, it closes loading and shows the exception
 * text as a toast. The model is built from the activity on first use and shared by all four
 * requests.
 */
package com.talnevel.tgb.ui.account.password;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.ValidatorReqAndResp;
import com.talnevel.tgb.service.api.MerchantService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

public final class PasswordPresenter extends BasePresenter<WithdrawalPwdContract.View2, UenBaseActivity> implements WithdrawalPwdContract.Presenter {
    /**
     * Holds a single property reference, fixed when the class loads; getAccountModel reads slot 0.
     */
    static final KProperty[] delegatedProperties;
    /**
     * Wraps an AccountModelFactory; the first getValue runs the factory and later calls return
     * that same model, so nothing is constructed until a request method first needs it.
     */
    private final Lazy accountModelHolder$delegate;

    // Reflection metadata for the lazily delegated accountModel property
    static {
        // The name "accountModel" and the getter signature must stay in step with getAccountModel
        // and its MerchantService return type.
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PasswordPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;");
        delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(property)};
    }

    /**
     * Both arguments reach BasePresenter before they are checked here; the lazy holder captures
     * the activity, so the model is bound to the activity's lifecycle, not to the view.
     */
    public PasswordPresenter(WithdrawalPwdContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Only the factory is stored at this point; AccountModel itself is created on the first
        // getAccountModel call.
        this.accountModelHolder$delegate = LazyKt.lazy((Function0) (new AccountModelFactory(activity)));
    }

    @Override
    public void setPwd(String phoneNumber, String userId, String newWithdrawPwd, String confirmWithdrawPwd) {
        // A null argument makes these checks throw, naming the parameter, before the model is
        // created or any request is sent.
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(newWithdrawPwd, "newWithdrawPwd");
        Intrinsics.checkParameterIsNotNull(confirmWithdrawPwd, "confirmWithdrawPwd");
        // The four strings go to deleteMerchantBinding in the order received; the trailing
        // function sets up the dispatcher for this one request and returns nothing useful.
        this.getAccountModel().deleteMerchantBinding(phoneNumber, userId, newWithdrawPwd, confirmWithdrawPwd, (Function1) (new Function1() {
            // Untyped entry point: it casts the argument, runs the typed overload and returns
            // Unit.INSTANCE as Function1 requires; every handler below follows the same pattern.
            public Object invoke(Object arg) {
                this.invoke((CallbackDispatcher) arg);
                return Unit.INSTANCE;
            }

            // $this$sub is the dispatcher for this request alone, so these listeners never affect
            // the other three methods' requests.
            public final void invoke(CallbackDispatcher<CommonResponse<Object>> $this$sub) {
                Intrinsics.checkParameterIsNotNull($this$sub, "$receiver");
                $this$sub.setOnSubscribeListener((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    // Runs at subscription, before any response, so loading covers the whole
                    // request; the Disposable is not kept.
                    public final void invoke(Disposable it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                $this$sub.onSubscribe((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    // Loading is closed before success is reported. The response body is never
                    // read, so any non-null response leads to onSetPwdSuccess.
                    public final void invoke(CommonResponse<Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        // getView is read again rather than reused, and each view call is skipped
                        // on its own when getView returns null.
                        view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.onSetPwdSuccess();
                        }

                    }
                }));
                $this$sub.setOnErrorListener((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((ApiException) arg);
                        return Unit.INSTANCE;
                    }

                    // The error path mirrors success: close loading, then toast. When it is null,
                    // showToast receives null; otherwise it receives ApiException.toString().
                    public final void invoke(ApiException it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        }));
    }

    @Override
    public void modifyPwd(String phoneNumber, String userId, String oldWithdrawPwd, String newWithdrawPwd, String confirmWithdrawPwd) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(oldWithdrawPwd, "oldWithdrawPwd");
        Intrinsics.checkParameterIsNotNull(newWithdrawPwd, "newWithdrawPwd");
        Intrinsics.checkParameterIsNotNull(confirmWithdrawPwd, "confirmWithdrawPwd");
        // Arguments are passed to updateOrgInfo in this order: phoneNumber, userId,
        // oldWithdrawPwd, newWithdrawPwd, confirmWithdrawPwd.
        this.getAccountModel().updateOrgInfo(phoneNumber, userId, oldWithdrawPwd, newWithdrawPwd, confirmWithdrawPwd, (Function1) (new Function1() {
            public Object invoke(Object arg) {
                this.invoke((CallbackDispatcher) arg);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<Object>> $this$sub) {
                Intrinsics.checkParameterIsNotNull($this$sub, "$receiver");
                $this$sub.setOnSubscribeListener((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    // Loading is shown as soon as the request is subscribed, as in setPwd.
                    public final void invoke(Disposable it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                $this$sub.onSubscribe((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    // The body is ignored here too; closing loading comes first, then
                    // onModifyPwdSuccess.
                    public final void invoke(CommonResponse<Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.onModifyPwdSuccess();
                        }

                    }
                }));
                $this$sub.setOnErrorListener((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((ApiException) arg);
                        return Unit.INSTANCE;
                    }

                    // A failure closes loading and shows the exception text, or null when no
                    // exception object arrives.
                    public final void invoke(ApiException it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        }));
    }

    @Override
    public void verifyAndModifyPwd(String phoneNumber, String userId, String smsCode, String newWithdrawPwd, String confirmWithdrawPwd) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(smsCode, "smsCode");
        Intrinsics.checkParameterIsNotNull(newWithdrawPwd, "newWithdrawPwd");
        Intrinsics.checkParameterIsNotNull(confirmWithdrawPwd, "confirmWithdrawPwd");
        // Arguments are passed in order: phoneNumber, userId, smsCode, newWithdrawPwd,
        // confirmWithdrawPwd.
        this.getAccountModel().updateAccount(phoneNumber, userId, smsCode, newWithdrawPwd, confirmWithdrawPwd, (Function1) (new Function1() {
            public Object invoke(Object arg) {
                this.invoke((CallbackDispatcher) arg);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<Object>> $this$sub) {
                Intrinsics.checkParameterIsNotNull($this$sub, "$receiver");
                $this$sub.setOnSubscribeListener((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                $this$sub.onSubscribe((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    // Any non-null response counts as success; its contents are not inspected
                    // before onEmptyResult is called.
                    public final void invoke(CommonResponse<Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.onEmptyResult();
                        }

                    }
                }));
                $this$sub.setOnErrorListener((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((ApiException) arg);
                        return Unit.INSTANCE;
                    }

                    // Same error handling as the other requests: close loading, then toast the
                    // exception text.
                    public final void invoke(ApiException it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        }));
    }

    @Override
    public void sendCode(String type, String phoneNumber) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        this.getAccountModel().validateRecommend(type, phoneNumber, (Function1) (new Function1() {
            public Object invoke(Object arg) {
                this.invoke((CallbackDispatcher) arg);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<ValidatorReqAndResp>> $this$sub) {
                Intrinsics.checkParameterIsNotNull($this$sub, "$receiver");
                $this$sub.setOnSubscribeListener((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    // Loading appears while the code request is in flight.
                    public final void invoke(Disposable it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                $this$sub.onSubscribe((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    // The ValidatorReqAndResp payload is not read; the view learns only that a
                    // response arrived, through onCodeSent.
                    public final void invoke(CommonResponse<ValidatorReqAndResp> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.onCodeSent();
                        }

                    }
                }));
                $this$sub.setOnErrorListener((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((ApiException) arg);
                        return Unit.INSTANCE;
                    }

                    // A failed code request closes loading and shows the exception text;
                    // onCodeSent is not called on this path.
                    public final void invoke(ApiException it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) PasswordPresenter.this.getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        }));
    }

    /**
     * Returns the shared model from the lazy holder, creating it on the first call; the value is
     * cast to MerchantService, the type each request method above is called on.
     */
    private final MerchantService getAccountModel() {
        Lazy lazy = this.accountModelHolder$delegate;
        // Reads the single reference in delegatedProperties; index 0 is its only valid slot.
        KProperty property = delegatedProperties[0];
        return (MerchantService) lazy.getValue();
    }
}
