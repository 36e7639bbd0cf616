/*
 * Fetches a terminal's details and its paged transfer history and passes the results to the detail
 * view. Each query hands the lazily created TerminalService a block that sets up a
 * CallbackDispatcher with three handlers: one receiving the Disposable, one receiving the
 * CommonResponse and one receiving an ApiException. The info query wraps the request in
 * showLoading and closeLoading when asked to, then shows the result or a toast. The history query
 * shows no loading indicator and reports its page on both success and failure. Every handler
 * fetches getView() again and skips the call when it is null.
 */
package com.talnevel.tgb.ui.business.money.terminal;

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

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.TerminalInfoResponse;
import com.talnevel.tgb.entity.response.TransferHistoryInfo;
import com.talnevel.tgb.service.api.TerminalService;
import com.talnevel.tgb.service.api.TerminalServiceImpl;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.List;

public final class TerminalDetailPresenter extends BasePresenter<TerminalDetailContract.TerminalDetailView, UenBaseActivity> implements TerminalDetailContract.TerminalDetailQuery {

    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TerminalDetailPresenter.class), "terminalModel",
            "getTerminalModel()Lcom/talnevel/tgb/service/model/ITerminalModel;"))};

    /**
     * Kotlin Lazy holding the TerminalService: the initializer runs on the first getTerminalModel
     * call and the same instance is returned on every later call.
     */
    private final Lazy terminalModel$delegate;

    private final TerminalService getTerminalModel() {
        Lazy lazy = this.terminalModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (TerminalService) lazy.getValue();
    }

    /**
     * The activity is captured by the lazy initializer and cast to LifecycleProvider only when the
     * service is first built. It must implement that interface, or the first query fails with a
     * ClassCastException.
     */
    public TerminalDetailPresenter(TerminalDetailContract.TerminalDetailView view, final UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.terminalModel$delegate = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return createTerminalModel();
            }

            public final TerminalServiceImpl createTerminalModel() {
                return new TerminalServiceImpl((LifecycleProvider<?>) activity);
            }
        });
    }

    @Override
    public void queryTerminalInfo(String orgId, final boolean showLoading) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        // The service call takes a setup block rather than returning a result, so every UI update
        // for this request happens inside the three handlers set below.
        getTerminalModel().queryTerminalInfo(orgId, new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((CallbackDispatcher<CommonResponse<TerminalInfoResponse>>) ((CallbackDispatcher) obj));
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<TerminalInfoResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // Shows the loading indicator only when showLoading is true. With false, both this
                // call and the matching closeLoading calls below are skipped, so show and close
                // stay paired.
                receiver.setOnSubscribeListener(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((Disposable) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable it) {
                        if (showLoading) {
                            TerminalDetailContract.TerminalDetailView view = TerminalDetailPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }
                });
                receiver.onSubscribe(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((CommonResponse) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<TerminalInfoResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // closeLoading is gated by the same flag as showLoading. The result from
                        // getResult() is then passed to the view as is, null included.
                        if (showLoading) {
                            TerminalDetailContract.TerminalDetailView view = TerminalDetailPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        TerminalDetailContract.TerminalDetailView view2 = TerminalDetailPresenter.this.getView();
                        if (view2 != null) {
                            view2.showTerminalDetail(it.getResult());
                        }
                    }
                });
                receiver.setOnErrorListener(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((ApiException) obj);
                        return Unit.INSTANCE;
                    }

                    // The exception may be null, in which case the toast text is null rather than
                    // a string. Loading is closed first, under the same flag.
                    public final void invoke(ApiException it) {
                        if (showLoading) {
                            TerminalDetailContract.TerminalDetailView view = TerminalDetailPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        TerminalDetailContract.TerminalDetailView view2 = TerminalDetailPresenter.this.getView();
                        if (view2 != null) {
                            view2.showToast(it != null ? it.toString() : null);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void queryTransferHistory(String orgId, String devNo, String isAll, final int page, int limit) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(devNo, "devNo");
        Intrinsics.checkParameterIsNotNull(isAll, "isAll");
        getTerminalModel().selectTransferHistory(orgId, devNo, isAll, page, limit, new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((CallbackDispatcher<CommonResponse<List<TransferHistoryInfo>>>) ((CallbackDispatcher) obj));
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<List<TransferHistoryInfo>>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // Uses the shared no-op listener, so no loading indicator appears for history
                // requests.
                receiver.setOnSubscribeListener(TerminalHistoryNoOpAction.INSTANCE);
                receiver.onSubscribe(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((CommonResponse) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<TransferHistoryInfo>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        TerminalDetailContract.TerminalDetailView view = TerminalDetailPresenter.this.getView();
                        if (view != null) {
                            // The raw CommonResponse cast lets a response typed with List reach
                            // showTransferHistory, whose parameter is declared with ArrayList.
                            view.showTransferHistory((CommonResponse) it, page);
                        }
                    }
                });
                receiver.setOnErrorListener(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((ApiException) obj);
                        return Unit.INSTANCE;
                    }

                    // Shows the error text first, then reports onHistoryError with the same page.
                    // Each step fetches the view again.
                    public final void invoke(ApiException it) {
                        TerminalDetailContract.TerminalDetailView view = TerminalDetailPresenter.this.getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }
                        TerminalDetailContract.TerminalDetailView view2 = TerminalDetailPresenter.this.getView();
                        if (view2 != null) {
                            view2.onHistoryError(page);
                        }
                    }
                });
            }
        });
    }
}
