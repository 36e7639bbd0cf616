/*
 * Loads the trading ranking for a view and reports progress back to it. The model is created
 * through PartnerModelProvider on the first getPartnerModel call and reused afterwards.
 * loadRanking passes the query and a callback object to getTransactionNumbers. That object
 * registers start, success and error handlers on the dispatcher it receives. The handlers show or
 * close the loading state and forward the result or the error to the view.
 */
package com.talnevel.tgb.ui.business.partner.ranking;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;


import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.TransactionNumberResponse;
import com.talnevel.tgb.service.api.MigrationService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class TradingRankingPresenter extends BasePresenter<TradingRankingContract.View2, UenBaseActivity> {
    /**
     * Built once per presenter from the activity; it creates the model only when it is first read.
     */
    private final Lazy partnerModelLazy;

    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TradingRankingPresenter.class), "partnerModel", "getPartnerModel()Lcom/talnevel/tgb/service/model/MigrationService;"))};

    public TradingRankingPresenter(TradingRankingContract.View2 view2, UenBaseActivity activity) {
        super(view2, activity);
        this.partnerModelLazy = LazyKt.lazy((Function0) new PartnerModelProvider(activity));
    }

    /**
     * timeType and size go to the model unchanged; page is also passed back to the view as the
     * type argument of showRankingList and onRequestError.
     */
    public void loadRanking(final String orgId, final String userId, final String timeType, final int page, int size) {

        class RankingRequest extends Lambda implements Function1 {

            final class OnSubscribeHandler extends Lambda implements Function1 {
                OnSubscribeHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    invoke((Disposable) p1);
                    return Unit.INSTANCE;
                }

                public final void invoke(Disposable it) {
                    // The view is looked up on each call and may be null, in which case no loading
                    // state is shown.
                    TradingRankingContract.View2 view = getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            }

            final class OnSuccessHandler extends Lambda implements Function1 {
                OnSuccessHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    invoke((CommonResponse) p1);
                    return Unit.INSTANCE;
                }

                public final void invoke(CommonResponse<? extends List<TransactionNumberResponse>> it) {
                    TradingRankingContract.View2 view = getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    // Loading is closed before the list is shown; the view is fetched again
                    // because each step checks for a null view on its own.
                    TradingRankingContract.View2 view2 = getView();
                    if (view2 != null) {
                        view2.showRankingList((CommonResponse) it, page);
                    }
                }
            }

            final class OnErrorHandler extends Lambda implements Function1 {
                OnErrorHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    invoke((com.talnevel.tgb.core.error.ApiException) p1);
                    return Unit.INSTANCE;
                }

                public final void invoke(com.talnevel.tgb.core.error.ApiException error) {
                    TradingRankingContract.View2 view = getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    TradingRankingContract.View2 view2 = getView();
                    if (view2 != null) {
                        // The error's toString is shown; with a null error the view gets null and
                        // shows nothing.
                        view2.showToast(error != null ? error.toString() : null);
                    }
                    TradingRankingContract.View2 view3 = getView();
                    if (view3 != null) {
                        // The error is reported last, after the loading state is closed and the
                        // toast is requested.
                        view3.onRequestError(page);
                    }
                }
            }

            RankingRequest() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((CallbackDispatcher) p1);
                return Unit.INSTANCE;
            }

            /**
             * Registers all three handlers on the dispatcher passed in by getTransactionNumbers;
             * when they fire depends on that dispatcher.
             */
            public final void invoke(CallbackDispatcher<CommonResponse<List<TransactionNumberResponse>>> receiver) {
                receiver.onStart(new OnSubscribeHandler());
                receiver.onSuccess(new OnSuccessHandler());
                receiver.onError(new OnErrorHandler());
            }
        }

        // Reading the model here triggers its lazy creation on the first request.
        getPartnerModel().getTransactionNumbers(orgId, userId, timeType, page, size, new RankingRequest());
    }

    private final MigrationService getPartnerModel() {
        Lazy lazy = this.partnerModelLazy;
        KProperty property = $$delegatedProperties[0];
        // The lazy's value is cast to MigrationService on each read; after the first read, the
        // same instance is returned.
        return (MigrationService) lazy.getValue();
    }
}
