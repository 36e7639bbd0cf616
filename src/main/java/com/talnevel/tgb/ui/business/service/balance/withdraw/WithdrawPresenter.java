/*
 * Runs three withdrawal requests, a query, a submission and a pre-withdrawal lookup, through one
 * lazily created service and turns each outcome into view calls. Each request method hands the
 * service a callback that receives a CallbackDispatcher and registers three handlers on it: one
 * shows loading when the request subscribes, one closes loading and forwards the response result,
 * and one closes loading and reports the error. Every handler reads getView() afresh and skips the
 * call when it is null, so outcomes that arrive after the view is gone do nothing. The service is
 * built on the first request and reused by later ones.
 */
package com.talnevel.tgb.ui.business.service.balance.withdraw;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.core.error.ServerException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.WithdrawCashPreResponse;
import com.talnevel.tgb.entity.response.WithdrawalResponse;
import com.talnevel.tgb.service.api.WithdrawService;
import com.talnevel.tgb.service.api.WithdrawService2;

import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * 提现页面查询
 * */
public final class WithdrawPresenter extends BasePresenter<WithdrawContract.View2, WithdrawActivity> {

    /**
     * Wraps the service built by WithdrawalModelProvider; kotlin.Lazy in its default synchronized
     * mode runs the provider once and caches the instance.
     */
    private final Lazy withdrawalModelLazy;

    /**
     * Property metadata for the delegated withdrawalModel; getWithdrawalModel2 reads the first and
     * only entry of this array.
     */
    static final KProperty[] delegatedProperties = {
            (KProperty)Reflection.property1(
                    new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(WithdrawPresenter.class),
                            "withdrawalModel", "getWithdrawalModel()Lcom/talnevel/tgb/service/model/IWithdrawalModel;")
                    )};

    /**
     * WithdrawalModel 提供者
     * */
    private static final class WithdrawalModelProvider extends Lambda<WithdrawService2> implements Function0<WithdrawService2> {

        /**
         * Activity passed to the service constructor when the Lazy first needs the service.
         */
        final WithdrawActivity activity;

        @Override
        public WithdrawService2 invoke(){
            return createWithdrawalModel();
        }

        @NotNull
        public final WithdrawService2 createWithdrawalModel(){
            return new WithdrawService2(activity);
        }

        WithdrawalModelProvider(WithdrawActivity activity){
            // The Lambda base is given arity 0 to match Function0's no-argument invoke.
            super(0);
            this.activity = activity;
        }

    }

    /**
     * 提现查询
     * */
    public void queryWithdrawal(@NotNull String orgId){
        // Throws before any request is started if orgId is null.
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        // The callback only registers handlers on the dispatcher the service passes in; when each
        // handler fires is decided by the service.
        getWithdrawalModel2().queryWithdrawal(orgId,(Function1)new Function1() {

            // Untyped Function1 entry point: it casts the argument, delegates to the typed
            // overload and returns Unit.
            public Object invoke(Object arg) {
                this.invoke((CallbackDispatcher)arg);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull final CallbackDispatcher receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.setOnSubscribeListener((Function1)(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((Disposable)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable it) {
                        // Loading is shown when the request subscribes and is closed by whichever
                        // of the success or error handlers runs.
                        WithdrawContract.View2 view = (WithdrawContract.View2) getView();
                        if(view != null){
                            view.showLoading();
                        }
                    }
                }));
                // Registers the handler that receives the CommonResponse: it first closes loading,
                // then forwards the result.
                receiver.onSubscribe((Function1)(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull CommonResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawContract.View2 view = (WithdrawContract.View2) getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        WithdrawContract.View2 targetView = (WithdrawContract.View2) getView();
                        if (targetView != null) {
                            // getResult() is cast to WithdrawalResponse, so this handler expects
                            // that type (or null) in the response.
                            targetView.showWithdrawal((WithdrawalResponse) it.getResult());
                        }
                    }
                }));

                receiver.setOnErrorListener((Function1)(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((ApiException)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException error) {
                        WithdrawContract.View2 view = (WithdrawContract.View2) getView();
                        if(view != null){
                            view.closeLoading();
                        }
                        WithdrawContract.View2 targetView = (WithdrawContract.View2) getView();
                        if(targetView != null){
                            // The toast text is the exception's toString(); a null error produces
                            // a null text.
                            targetView.showToast(error != null ? error.toString() : null);
                        }
                    }
                }));
            }
        });
    }

    /**
     * 提现申请
     * @param orgId 机构号
     * @param password 密码
     * @param payAmount 提现金额
     *
     * */
    public void submitWithdrawal(@NotNull String orgId,
                                 @NotNull String password,
                                 @NotNull String payAmount){
        // All three arguments must be non-null; a null one throws before the service is touched.
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(payAmount, "payAmount");
        // The same three-handler pattern as queryWithdrawal, but the outcome is reported through
        // showPayResult instead of showing data.
        getWithdrawalModel2().submitWithdraw(orgId,password,payAmount, (Function1)(new Function1() {

            public Object invoke(Object arg) {
                this.invoke((CallbackDispatcher)arg);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull final CallbackDispatcher receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.setOnSubscribeListener((Function1)(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((Disposable)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable it) {
                        WithdrawContract.View2 view = (WithdrawContract.View2) getView();
                        if(view != null){
                            view.showLoading();
                        }
                    }
                }));

                receiver.onSubscribe((Function1)(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull CommonResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawContract.View2 view = (WithdrawContract.View2) getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        WithdrawContract.View2 targetView = (WithdrawContract.View2) getView();
                        if (targetView != null) {
                            // Success carries no text: both string arguments are null.
                            targetView.showPayResult(true,null,null);
                        }
                    }
                }));

                receiver.setOnErrorListener((Function1)(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((ApiException)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException error) {
                        WithdrawContract.View2 view = (WithdrawContract.View2) getView();
                        if(view != null){
                            view.closeLoading();
                        }
                        WithdrawContract.View2 targetView = (WithdrawContract.View2) getView();
                        if(targetView != null){
                            // On failure the error text goes into the third (aftPayTime) argument
                            // while the second stays null, e.g. showPayResult(false, null,
                            // "…exception text…").
                            targetView.showPayResult(false,null,error != null ? error.toString() : null);
                        }
                    }
                }));
            }
        }));
    }

    /**
     * 查询预提现信息
     * @param orgId 机构号
     * @param payAmount 提现金额
     *
     * */
    public void loadWithdrawCashPre(@NotNull final String orgId,
                                    @NotNull final String payAmount){
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(payAmount, "payAmount");
        // Same subscribe and success pattern as the other requests, but errors are routed by their
        // cause below.
        getWithdrawalModel2().queryWithdrawCashPre(orgId,payAmount, (Function1)(new Function1() {

            public Object invoke(Object arg) {
                this.invoke((CallbackDispatcher)arg);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull final CallbackDispatcher receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.setOnSubscribeListener((Function1)(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((Disposable)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable it) {
                        WithdrawContract.View2 view = (WithdrawContract.View2) getView();
                        if(view != null){
                            view.showLoading();
                        }
                    }
                }));

                receiver.onSubscribe((Function1)(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull CommonResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawContract.View2 view = (WithdrawContract.View2) getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        WithdrawContract.View2 targetView = (WithdrawContract.View2) getView();
                        if (targetView != null) {
                            // getResult() is cast to WithdrawCashPreResponse before being passed
                            // to the view.
                            targetView.showCashPre((WithdrawCashPreResponse) it.getResult());
                        }
                    }
                }));

                receiver.setOnErrorListener((Function1)(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((ApiException)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException error) {
                        WithdrawContract.View2 view = (WithdrawContract.View2) getView();
                        if(view != null){
                            view.closeLoading();
                        }
                        // The wrapped cause, not the ApiException itself, decides how the error is
                        // shown; a null error gives a null cause.
                        Throwable cause = error != null ? error.getCause() : null;

                        // handled stays false when no view was there to show the cause
                        boolean handled = false;
                        if(cause != null){
                            if(cause instanceof ServerException){
                                ServerException serverException = (ServerException)cause;
                                String code = serverException.getCode();
                                WithdrawContract.View2 targetView = (WithdrawContract.View2) getView();
                                if(targetView != null){
                                    // This one server code goes to showError so the view can
                                    // present it in its own way; every other server code becomes a
                                    // toast of the server message.
                                    if ("apperr.3013".equals(code)) {
                                        targetView.showError(serverException.getMsg());
                                    } else {
                                        targetView.showToast(serverException.getMsg());
                                    }
                                    handled = true;
                                }
                            } else {
                                // Any cause other than ServerException is shown as the wrapping
                                // ApiException's text; error is non-null here because its cause
                                // was non-null.
                                WithdrawContract.View2 targetView = (WithdrawContract.View2) getView();
                                if(targetView != null){
                                    targetView.showToast(error.toString());
                                    handled = true;
                                }
                            }

                        }

                        // Also reached when the cause is null: for example an ApiException with no
                        // cause skips the branch above and is toasted here with its own text.
                        if(!handled){
                            WithdrawContract.View2 targetView = (WithdrawContract.View2) getView();
                            if(targetView != null){
                                targetView.showToast(error != null ? error.toString() : null);
                            }
                        }
                    }
                }));
            }
        }));
    }

    /**
     * Returns the cached service: the first call runs WithdrawalModelProvider, and every later
     * call gets the same instance.
     */
    private  WithdrawService getWithdrawalModel2() {
        Lazy lazy = this.withdrawalModelLazy;
        KProperty property = delegatedProperties[0];
        return (WithdrawService)lazy.getValue();
    }

    public WithdrawPresenter(@NotNull WithdrawContract.View2 view,@NotNull WithdrawActivity context){
        super(view,context);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(context, "activity");
        // Only the Lazy is set up here; no service object exists until the first request method
        // calls getWithdrawalModel2.
        withdrawalModelLazy = LazyKt.lazy((Function0) (new WithdrawalModelProvider(context)));
    }
}
