/*
 * Drives the second registration step. register checks that its eleven fields are non-null, then
 * hands them with a RegisterCallback to submitMerchantApplication on a model that is built from
 * the fragment on first use. The callback installs three handlers on the CallbackDispatcher it
 * receives. On subscription the view shows loading; on a response it closes loading and reports
 * completion; on an ApiException it closes loading and shows the error text. Each handler fetches
 * the view afresh and skips it when getView returns null, so results that arrive after the view is
 * gone change nothing.
 */
package com.talnevel.tgb.ui.account.register;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.service.api.MerchantService;

public final class RegisterSecondPresenter extends BasePresenter<AccountCheckContract.AccountCheckView,RegisterSecondNewFragment> {
    // Lazily created account model bound to the fragment's lifecycle.
    private final kotlin.Lazy accountModelDelegate;

    /**
     * Acts as a receiver lambda: invoke(Object) casts its argument to CallbackDispatcher, installs
     * the handlers, and returns Unit as Function1 requires.
     */
    final class RegisterCallback extends Lambda implements Function1 {
        @Override
        public Object invoke(Object p1) {
            invoke((CallbackDispatcher) p1);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<Object>> receiver) {
            // Throws on a null dispatcher before any handler is installed.
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            final class ShowLoadingAction extends Lambda implements Function1 {
                @Override
                public Object invoke(Object p1) {
                    invoke((io.reactivex.disposables.Disposable) p1);
                    return Unit.INSTANCE;
                }

                /**
                 * The Disposable argument is ignored; subscribing only shows the loading
                 * indicator.
                 */
                public final void invoke(io.reactivex.disposables.Disposable d) {
                    AccountCheckContract.AccountCheckView view = getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }

                ShowLoadingAction() {
                    super(1);
                }
            }

            receiver.setOnSubscribeListener((Function1) new ShowLoadingAction());

            final class RegisterSuccessAction extends Lambda implements Function1 {
                @Override
                public Object invoke(Object p1) {
                    invoke((CommonResponse) p1);
                    return Unit.INSTANCE;
                }

                public final void invoke(CommonResponse<? extends Object> it) {
                    // Rejects a null response. The response body is never read, so any arrival
                    // closes loading and signals completion.
                    Intrinsics.checkParameterIsNotNull(it, "");
                    AccountCheckContract.AccountCheckView view = getView();
                    if (view != null) {
                        view.closeLoading();
                    }

                    // closeLoading always runs before onLoadComplete, and each getView result is
                    // null-checked on its own.
                    AccountCheckContract.AccountCheckView view1 = getView();
                    if (view1 != null) {
                        view1.onLoadComplete();
                    }
                }

                RegisterSuccessAction() {
                    super(1);
                }
            }

            receiver.onSubscribe((Function1) new RegisterSuccessAction());

            final class RegisterErrorAction extends Lambda implements Function1 {
                @Override
                public Object invoke(Object p1) {
                    invoke((ApiException) p1);
                    return Unit.INSTANCE;
                }

                public final void invoke(ApiException error) {
                    // Mirrors the success path: loading is closed before the toast is shown.
                    AccountCheckContract.AccountCheckView view = getView();
                    if (view != null) {
                        view.closeLoading();
                    }

                    AccountCheckContract.AccountCheckView view1 = getView();
                    if (view1 != null) {
                        // A null error passes a null message to showToast instead of throwing.
                        view1.showToast(error != null ? error.toString() : null);
                    }
                }

                RegisterErrorAction() {
                    super(1);
                }
            }

            receiver.setOnErrorListener((Function1) new RegisterErrorAction());
        }

        RegisterCallback() {
            super(1);
        }
    }

    /**
     * Reflection metadata for the delegated accountModel property, read by index 0 in
     * getAccountModel8.
     */
    static final kotlin.reflect.KProperty[] $$delegatedProperties = new kotlin.reflect.KProperty[] {(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RegisterSecondPresenter.class),"accountModel","getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;"))};

    /**
     * Arguments are checked in parameter order, and the first null throws before any request is
     * made. A new RegisterCallback is created per call, so each submission gets its own handlers.
     */
    public void register(String recommendCode,String phoneNumber,String userPwd,String confirmPwd,String userRealName,String identityNo,String frontPhoto,String reversePhoto,String handsetPhoto,String shareType,String userEmail) {
        Intrinsics.checkParameterIsNotNull(recommendCode,"recommendCode");
        Intrinsics.checkParameterIsNotNull(phoneNumber,"phoneNumber");
        Intrinsics.checkParameterIsNotNull(userPwd,"");
        Intrinsics.checkParameterIsNotNull(confirmPwd,"confirmPwd");
        Intrinsics.checkParameterIsNotNull(userRealName,"userRealName");
        Intrinsics.checkParameterIsNotNull(identityNo,"identityNo");
        Intrinsics.checkParameterIsNotNull(frontPhoto,"frontPhoto");
        Intrinsics.checkParameterIsNotNull(reversePhoto,"reversePhoto");
        Intrinsics.checkParameterIsNotNull(handsetPhoto,"handsetPhoto");
        Intrinsics.checkParameterIsNotNull(shareType,"shareType");
        Intrinsics.checkParameterIsNotNull(userEmail,"userEmail");
        // The first call here runs the lazy AccountModelFactory, so the model is created at the
        // first registration, not at construction.
        this.getAccountModel8().submitMerchantApplication(recommendCode,phoneNumber,userPwd,confirmPwd,userRealName,identityNo,frontPhoto,reversePhoto,handsetPhoto,shareType,userEmail,(Function1)new RegisterCallback());
    }

    public RegisterSecondPresenter(AccountCheckContract.AccountCheckView view,RegisterSecondNewFragment activity) {
        // The base presenter receives view and activity before the null checks below run.
        super(view,activity);
        Intrinsics.checkParameterIsNotNull(view,"view");
        Intrinsics.checkParameterIsNotNull(activity,"activity");
        // kotlin lazy without a mode argument initialises under synchronisation, so the factory
        // runs at most once per presenter.
        this.accountModelDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new AccountModelFactory(activity)));
    }

    /**
     * Returns the cached lazy value cast to MerchantService.
     */
    private final MerchantService getAccountModel8() {
        kotlin.Lazy accountModelDelegate = this.accountModelDelegate;
        kotlin.reflect.KProperty delegatedProperty = RegisterSecondPresenter.$$delegatedProperties[0];
        return (MerchantService)accountModelDelegate.getValue();
    }
}
