/*
 * Loads a service provider's authentication detail for an AuthView screen. Three models are
 * created lazily from the activity: an auth service, a bank card service and a region API.
 * loadAuthDetail reads only the auth service. It passes the org id and a setup callback, which
 * registers subscribe, success and error handlers on a CallbackDispatcher. The view gets
 * showLoading on subscribe, then showAuthDetail and closeLoading on success, or closeLoading and a
 * toast on error, and each handler re-reads getView() and skips a null view.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;
import com.talnevel.tgb.service.api.AuthService;
import com.talnevel.tgb.service.api.BankCardService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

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

public final class CompanyAuthPresenter extends BasePresenter<AuthContract.AuthView, UenBaseActivity> implements AuthContract.AuthPresenter {
    // Metadata of the lazily created models
    static final  KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CompanyAuthPresenter.class) ,"authModel","getAuthModel()Lcom/talnevel/tgb/service/model/IAuthModel;")),Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CompanyAuthPresenter.class) ,"bankModel","getBankModel()Lcom/talnevel/tgb/service/model/IBankModel;")),Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CompanyAuthPresenter.class) ,"regionModel","getRegionModel()Lcom/talnevel/tgb/service/model/IRegionModel;"))};
    /**
     * Order matches delegatedProperties: index 0 is authModel, as read by getAuthModel.
     */
    private final Lazy authModel;
    private final Lazy bankModel;
    private final Lazy regionModel;

    public CompanyAuthPresenter(AuthContract.AuthView view, UenBaseActivity activity) {
        super(view, activity);

        // AuthModelFactory builds an AuthServiceImpl, which getAuthModel casts to AuthService.
        authModel = LazyKt.lazy(new AuthModelFactory(activity));
        // Creates the bank card model for the presenter's activity on first use
        final class BankModelFactory extends Lambda implements Function0 {
            BankModelFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return createModel();
            }

            public final BankCardService createModel() {
                return new BankCardService(CompanyAuthPresenter.this.getActivity());
            }
        }
        bankModel = LazyKt.lazy(new BankModelFactory());
        // The region model comes from AuthServiceFactory, which builds a RegionApi.
        regionModel = LazyKt.lazy(new AuthServiceFactory(activity));
    }

    @Override
    public void loadAuthDetail(String orgId) {
        // Wires the loading, success and error handling of the request
        final class AuthDetailCallbacks extends Lambda implements Function1 {
            /**
             * Arity 1: the dispatcher passed in by the auth model.
             */
            AuthDetailCallbacks() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                // Bridges the erased Function1 signature to the typed overload; Unit stands for
                // Kotlin's empty return.
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            /**
             * Only registers the three handlers; it fires none of them itself.
             */
            public final void invoke(CallbackDispatcher<CommonResponse<ServiceProviderAuthDetail>> result) {
                final class SubscribeListener extends Lambda implements Function1 {
                    SubscribeListener() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable disposable) {
                        AuthContract.AuthView view = CompanyAuthPresenter.this.getView();
                        if(view != null){
                            view.showLoading();
                        }
                    }
                }
                // Loading starts when the request is subscribed; the disposable is not kept.
                result.setOnSubscribeListener(new SubscribeListener());
                final class SuccessListener extends Lambda implements Function1 {
                    SuccessListener() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<ServiceProviderAuthDetail> commonResponse) {
                        AuthContract.AuthView view = CompanyAuthPresenter.this.getView();
                        if (view != null) {
                            // The detail is shown before closeLoading, so the dialog stays up
                            // while the fields are filled.
                            view.showAuthDetail(commonResponse.getResult());
                        }

                        view = CompanyAuthPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                    }
                }
                // The success handler is registered through onSubscribe.
                result.onSubscribe(new SuccessListener());
                final class ErrorListener extends Lambda implements Function1 {
                    ErrorListener() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException apiException) {
                        AuthContract.AuthView view = CompanyAuthPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = CompanyAuthPresenter.this.getView();
                        if (view != null) {
                            // The toast shows the exception's toString rather than a parsed
                            // message; a null exception gives null text.
                            view.showToast(apiException != null ? apiException.toString() : null);
                        }
                    }
                }
                result.setOnErrorListener(new ErrorListener());
            }
        }
        // The org id goes straight to the auth model; the first call here creates the
        // AuthServiceImpl.
        getAuthModel().getServiceProviderAuthDetail(orgId, new AuthDetailCallbacks());
    }

    /**
     * Reading the lazy delegate builds the model on first call. The property lookup only mirrors
     * Kotlin's delegate access, and its value is not read.
     */
    private final AuthService getAuthModel() {
        Lazy model = this.authModel;
        KProperty property = delegatedProperties[0];
        return (AuthService)model.getValue();
    }


}
