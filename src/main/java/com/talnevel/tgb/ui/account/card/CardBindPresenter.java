/*
 * Turns view requests into three service requests: a region lookup, a bank card submission and an
 * account check, each sent through a lazily created service. Each public method null-checks its
 * strings, then gives the service a callback object. The service calls that object with a
 * CallbackDispatcher, on which it registers a start, a success and an error handler. Those
 * handlers drive the view: start shows loading, while success and error close it and either report
 * a result or show a toast. The view is read again before every call and skipped when getView
 * returns null.
 */
package com.talnevel.tgb.ui.account.card;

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
import org.jetbrains.annotations.Nullable;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.tgb.service.api.BankCardService2;
import com.talnevel.tgb.service.api.RegionService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

/* 绑卡及地区查询的业务请求逻辑处理 */
public final class CardBindPresenter extends BasePresenter<RegionContract.RegionView, UenBaseActivity> implements RegionContract.RegionPresenter {
    /**
     * Holds the region service. The factory captures the activity and runs only on the first
     * getRegionModel call; after that, Kotlin's default synchronized lazy returns the same
     * instance.
     */
    private final Lazy regionModel$delegate;
    /**
     * Uses the same lazy scheme for the bank service, which BankServiceFactory builds on the first
     * getBankModel call.
     */
    private final Lazy bankModel$delegate;
    /**
     * Property descriptors for the two delegates, by name and getter signature. Index 0 is
     * regionModel and index 1 is bankModel, matching the reads in the two getters.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardBindPresenter.class), "regionModel", "getRegionModel()Lcom/talnevel/tgb/service/model/IRegionModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardBindPresenter.class), "bankModel", "getBankModel()Lcom/talnevel/tgb/service/model/IBankModel;"))};

    @Override
    public void selectRegion(@NotNull String parentCode, int code) {
        Intrinsics.checkParameterIsNotNull(parentCode, "parentCode");
        getRegionModel().queryRegionInfo(parentCode, (Function1) (new CardBindPresenter.QueryRegionsCallback(code)));
    }

    @Override
    public void submitCardInfo(@NotNull String orgId, @NotNull String parentBankCode, @NotNull String bankAddress, @NotNull String bankBranch, @NotNull String bankName, @NotNull String cardType, @NotNull String cardNo, @NotNull String reservedPhone, @NotNull String accountName, @NotNull String branchBankCode) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(parentBankCode, "parentBankCode");
        Intrinsics.checkParameterIsNotNull(bankAddress, "bankAddress");
        Intrinsics.checkParameterIsNotNull(bankBranch, "bankBranch");
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        Intrinsics.checkParameterIsNotNull(cardType, "cardType");
        Intrinsics.checkParameterIsNotNull(cardNo, "cardNo");
        Intrinsics.checkParameterIsNotNull(reservedPhone, "reservedPhone");
        Intrinsics.checkParameterIsNotNull(accountName, "accountName");
        Intrinsics.checkParameterIsNotNull(branchBankCode, "branchBankCode");
        // Every argument is a String, so the order here must match the model's parameter list. A
        // swapped pair would still compile and send the wrong field.
        getBankModel().submitBankCardApplication(orgId, parentBankCode, bankAddress, bankBranch, bankName, cardType, cardNo, reservedPhone, accountName, branchBankCode, (Function1) (new CardBindPresenter.BindBankCardCallback()));
    }

    @Override
    public void submitAccountInfo(@NotNull String idNo, @NotNull String appName, @NotNull String cardCode, @NotNull String phoneNumber, @NotNull String bankCardPhoneNo, @NotNull String ncAuthFlag, @NotNull String orgId) {
        Intrinsics.checkParameterIsNotNull(idNo, "idNo");
        Intrinsics.checkParameterIsNotNull(appName, "appName");
        Intrinsics.checkParameterIsNotNull(cardCode, "cardCode");
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(bankCardPhoneNo, "bankCardPhoneNo");
        Intrinsics.checkParameterIsNotNull(ncAuthFlag, "ncAuthFlag");
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        getBankModel().deleteBankCard(idNo, appName, cardCode, phoneNumber, bankCardPhoneNo, ncAuthFlag, orgId, (Function1) (new CardBindPresenter.AuthCardCallback()));
    }

    /**
     * lazy.getValue() calls the factory on first use and returns the cached instance on every
     * later call; getBankModel works the same way for index 1.
     */
    private final RegionService getRegionModel() {
        Lazy lazy = this.regionModel$delegate;
        KProperty property = delegatedProperties[0];
        return (RegionService) lazy.getValue();
    }

    private final BankCardService2 getBankModel() {
        Lazy lazy = this.bankModel$delegate;
        KProperty property = delegatedProperties[1];
        return (BankCardService2) lazy.getValue();
    }

    /**
     * The view and activity go to BasePresenter first, and the null checks follow. Only the
     * factories that capture the activity are created here, so building the presenter makes no
     * request.
     */
    public CardBindPresenter(@NotNull RegionContract.RegionView view, @NotNull UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.regionModel$delegate = LazyKt.lazy((Function0) (new RegionServiceFactory(activity)));
        this.bankModel$delegate = LazyKt.lazy((Function0) (new BankServiceFactory(activity)));
    }

    /*地区查询接口的回调*/
    final class QueryRegionsCallback extends Lambda<Unit> implements Function1<CallbackDispatcher<CommonResponse<RegionInfo>>, Unit> {
        /**
         * The code passed to selectRegion, held so the success handler can return it with the
         * result.
         */
        final int $code;

        /**
         * Called by the region service with its dispatcher. Each call creates fresh handler
         * instances that reach the presenter's view through the outer instances.
         */
        public Unit invoke(CallbackDispatcher<CommonResponse<RegionInfo>> dispatcher) {
            Intrinsics.checkParameterIsNotNull(dispatcher, "$receiver");
            dispatcher.setOnSubscribeListener(this.new QueryRegionsStartAction());/*加载动画请求*/
            dispatcher.onSubscribe(this.new QueryRegionsSuccessAction());/*接口处理*/
            dispatcher.setOnErrorListener(this.new QueryRegionsErrorAction());/*错误信息返回请求*/
            return Unit.INSTANCE;
        }

        /*加载动画请求*/
        final class QueryRegionsStartAction extends Lambda<Unit> implements Function1<Disposable, Unit> {

            QueryRegionsStartAction() {
                super(1);
            }

            /**
             * The Disposable is not used; the handler only shows loading when a view is present.
             */
            public Unit invoke(Disposable disposable) {
                RegionContract.RegionView view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.showLoading();
                }
                return Unit.INSTANCE;
            }
        }

        /*接口回调处理*/
        final class QueryRegionsSuccessAction extends Lambda<Unit> implements Function1<CommonResponse<RegionInfo>, Unit> {

            QueryRegionsSuccessAction() {
                super(1);
            }

            /**
             * Delivers the result before closing loading. getView is read again for the second
             * step, so if the view is gone by then, only the first call happens.
             */
            public Unit invoke(@NotNull CommonResponse<RegionInfo> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                RegionContract.RegionView view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.onRegionSelected(QueryRegionsCallback.this.$code, it.getResult());
                }

                view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.closeLoading();
                }

                return Unit.INSTANCE;
            }
        }

        /*错误信息返回处理*/
        final class QueryRegionsErrorAction extends Lambda<Unit> implements Function1<ApiException, Unit> {

            QueryRegionsErrorAction() {
                super(1);
            }

            /**
             * Loading is closed before the toast. A null error gives a toast with null text rather
             * than a NullPointerException.
             */
            public Unit invoke(@Nullable ApiException error) {
                RegionContract.RegionView view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.closeLoading();
                }

                view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.showToast(error != null ? error.toString() : null);
                }

                return Unit.INSTANCE;
            }
        }

        /**
         * Arity 1 matches the single dispatcher argument.
         */
        QueryRegionsCallback(int code) {
            super(1);
            this.$code = code;
        }
    }

    /*绑定银行卡的回调信息处理*/
    private final class BindBankCardCallback extends Lambda<Unit> implements Function1<CallbackDispatcher<CommonResponse<Object>>, Unit> {
        /**
         * Sets up the bind request's dispatcher the same way as the region query, with handlers
         * for start, success and error.
         */
        public Unit invoke(CallbackDispatcher<CommonResponse<Object>> dispatcher) {
            Intrinsics.checkParameterIsNotNull(dispatcher, "$receiver");
            dispatcher.setOnSubscribeListener(this.new BindBankCardStartAction());/*加载动画*/
            dispatcher.onSubscribe(this.new BindBankCardSuccessAction());/*接口回调处理*/
            dispatcher.setOnErrorListener(this.new BindBankCardErrorAction());/*错误信息返回*/
            return Unit.INSTANCE;
        }

        /*加载动画*/
        private final class BindBankCardStartAction extends Lambda<Unit> implements Function1<Disposable, Unit> {

            BindBankCardStartAction() {
                super(1);
            }

            /**
             * Shows loading when the request starts, if a view is attached.
             */
            public Unit invoke(Disposable disposable) {
                RegionContract.RegionView view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.showLoading();
                }

                return Unit.INSTANCE;
            }
        }

        /*接口回调处理*/
        private final class BindBankCardSuccessAction extends Lambda<Unit> implements Function1<CommonResponse<?>, Unit> {

            BindBankCardSuccessAction() {
                super(1);
            }

            /**
             * The response body is not read. Loading is closed first, and success is then reported
             * only through onBankCardSubmitted.
             */
            public Unit invoke(@NotNull CommonResponse<?> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                RegionContract.RegionView view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.closeLoading();
                }

                view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.onBankCardSubmitted();
                }

                return Unit.INSTANCE;
            }
        }

        /*错误信息处理*/
        private final class BindBankCardErrorAction extends Lambda<Unit> implements Function1<ApiException, Unit> {

            BindBankCardErrorAction() {
                super(1);
            }

            /**
             * Same as the region error path: close loading, then show the error text, or null when
             * no error object is given.
             */
            public Unit invoke(@Nullable ApiException error) {
                RegionContract.RegionView view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.closeLoading();
                }

                view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.showToast(error != null ? error.toString() : null);
                }

                return Unit.INSTANCE;
            }
        }

        BindBankCardCallback() {
            super(1);
        }
    }

    /*账户信息认证接口调用回调*/
    private final class AuthCardCallback extends Lambda<Unit> implements Function1<CallbackDispatcher<CommonResponse<Object>>, Unit> {
        /**
         * Registers the three handlers for the account request. Unlike the other two callbacks, it
         * reports no result to the view on success.
         */
        public Unit invoke(CallbackDispatcher<CommonResponse<Object>> dispatcher) {
            Intrinsics.checkParameterIsNotNull(dispatcher, "$receiver");
            dispatcher.setOnSubscribeListener(this.new AuthCardStartAction());
            dispatcher.onSubscribe(this.new AuthCardSuccessAction());
            dispatcher.setOnErrorListener(this.new AuthCardErrorAction());
            return Unit.INSTANCE;
        }

        /*加载动画请求*/
        private final class AuthCardStartAction extends Lambda<Unit> implements Function1<Disposable, Unit> {
            AuthCardStartAction() {
                super(1);
            }

            public Unit invoke(Disposable disposable) {
                RegionContract.RegionView view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.showLoading();
                }

                return Unit.INSTANCE;
            }
        }

        /*接口处理*/
        private final class AuthCardSuccessAction extends Lambda<Unit> implements Function1<CommonResponse<?>, Unit> {
            AuthCardSuccessAction() {
                super(1);
            }

            /**
             * The response is not inspected; success only runs closeLoading and then hideLoading,
             * each on a freshly read view.
             */
            public Unit invoke(@NotNull CommonResponse<?> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                RegionContract.RegionView view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.closeLoading();
                }

                view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.hideLoading();
                }

                return Unit.INSTANCE;
            }
        }

        /*错误信息返回请求*/
        private final class AuthCardErrorAction extends Lambda<Unit> implements Function1<ApiException, Unit> {
            AuthCardErrorAction() {
                super(1);
            }

            /**
             * Closes loading, then toasts the error text; each step is skipped when no view is
             * attached.
             */
            public Unit invoke(@Nullable ApiException error) {
                RegionContract.RegionView view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.closeLoading();
                }
                view = CardBindPresenter.this.getView();
                if (null != view) {
                    view.showToast(error != null ? error.toString() : null);
                }
                return Unit.INSTANCE;
            }
        }
        AuthCardCallback() {
            super(1);
        }
    }
}
