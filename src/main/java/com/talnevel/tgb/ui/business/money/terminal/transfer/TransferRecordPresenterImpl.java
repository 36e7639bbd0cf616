/*
 * Requests a page of transfer history from a lazily created terminal service and forwards the
 * outcome to the view. Each call builds a Dispatch that remembers showLoading and the page, then
 * hands three handlers to the service's callback dispatcher. On subscribe, the first handler shows
 * loading if the flag is set. On success, the second closes loading and passes the records with
 * the page. On error, the third closes loading, reports the failed page and shows the exception
 * text. Every handler re-reads the view and skips its calls when the view is null.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.TransferHistoryInfo;
import com.talnevel.tgb.service.api.TerminalService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Loads transfer history through TerminalService and routes its subscribe, success and error
 * callbacks back to the view.
 */
public final class TransferRecordPresenterImpl extends BasePresenter<TransferRecordContract.TransferRecordView, UenBaseActivity> implements TransferRecordContract.TransferRecordPresenter {

    /**
     * Created once in the constructor; the service itself is built by TerminalModelFactory on the
     * first getTerminalModel call and reused afterwards.
     */
    private final Lazy terminalModelLazy;

    private final TerminalService getTerminalModel() {
        Lazy lazy = terminalModelLazy;
        return (TerminalService) lazy.getValue();
    }

    public TransferRecordPresenterImpl(TransferRecordContract.TransferRecordView view, UenBaseActivity activity) {
        super(view, activity);
        this.terminalModelLazy = LazyKt.lazy(new TerminalModelFactory(activity));
    }

    @Override
    public void getTransferRecords(String orgId, String devNo, String isAll, int page, int pageSize, boolean showLoading) {
        // The page is captured in the Dispatch, so success and failure callbacks report the page
        // this request asked for, even if another page is requested before it returns.
        getTerminalModel().selectTransferHistory(orgId, devNo, isAll, page, pageSize, (Function1) new Dispatch(this, showLoading, page));
    }

    /**
     * One instance per request; its fields are the captured flag, page and owning presenter, which
     * the three nested handlers read.
     */
    static final class Dispatch extends Lambda implements Function1 {
        final boolean $showLoading;
        final int $page;
        final TransferRecordPresenterImpl this$0;

        Dispatch(TransferRecordPresenterImpl transferRecordPresenterImpl, boolean showLoading, int page) {
            super(1);
            this.this$0 = transferRecordPresenterImpl;
            this.$showLoading = showLoading;
            this.$page = page;
        }

        @Override
        public Object invoke(Object o) {
            // Bridge for the erased Function1 signature: it casts the argument and returns Unit as
            // Kotlin expects.
            invoke((CallbackDispatcher<CommonResponse<List<TransferHistoryInfo>>>) o);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<List<TransferHistoryInfo>>> callbackDispatcher) {
            // All three handlers share this Dispatch, so they see the same showLoading and page.
            callbackDispatcher.onStart(new SubscribeHandler(this));
            callbackDispatcher.onSuccess(new SuccessHandler(this));
            callbackDispatcher.onError(new ErrorHandler(this));
        }

        static final class SubscribeHandler extends Lambda implements Function1 {
            final Dispatch this$0;

            SubscribeHandler(Dispatch dispatch) {
                super(1);
                this.this$0 = dispatch;
            }

            @Override
            public Object invoke(Object o) {
                invoke((Disposable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Disposable disposable) {
                // showLoading gates both this call and the closeLoading in the success and error
                // handlers, which keeps show and close paired; with false, the dialog is left
                // untouched.
                if (this.this$0.$showLoading) {
                    TransferRecordContract.TransferRecordView view = this.this$0.this$0.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            }
        }

        static final class SuccessHandler extends Lambda implements Function1 {
            final Dispatch this$0;

            SuccessHandler(Dispatch dispatch) {
                super(1);
                this.this$0 = dispatch;
            }

            @Override
            public Object invoke(Object o) {
                invoke((CommonResponse) o);
                return Unit.INSTANCE;
            }

            /**
             * Loading closes before the records are shown, so the view gets its results with the
             * dialog already dismissed.
             */
            public final void invoke(CommonResponse<? extends List<TransferHistoryInfo>> commonResponse) {
                if (this.this$0.$showLoading) {
                    TransferRecordContract.TransferRecordView view = this.this$0.this$0.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                }
                TransferRecordContract.TransferRecordView view2 = this.this$0.this$0.getView();
                if (view2 != null) {
                    // The raw cast only satisfies the ArrayList-typed signature; no conversion of
                    // the list happens here.
                    view2.showTransferRecords((CommonResponse) commonResponse, this.this$0.$page);
                }
            }
        }

        static final class ErrorHandler extends Lambda implements Function1 {
            final Dispatch this$0;

            ErrorHandler(Dispatch dispatch) {
                super(1);
                this.this$0 = dispatch;
            }

            @Override
            public Object invoke(Object p1) {
                invoke((ApiException) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(ApiException e) {
                if (this.this$0.$showLoading) {
                    TransferRecordContract.TransferRecordView view2 = this.this$0.this$0.getView();
                    if (view2 != null) {
                        view2.closeLoading();
                    }
                }
                TransferRecordContract.TransferRecordView view3 = this.this$0.this$0.getView();
                if (view3 != null) {
                    // The failed page is reported before the toast, using the same page captured
                    // at request time.
                    view3.onLoadFailed(this.this$0.$page);
                }
                TransferRecordContract.TransferRecordView view4 = this.this$0.this$0.getView();
                if (view4 != null) {
                    // A null exception yields a null message, which the view receives as is.
                    view4.showToast(e == null ? null : e.toString());
                }
            }
        }

    }
}
