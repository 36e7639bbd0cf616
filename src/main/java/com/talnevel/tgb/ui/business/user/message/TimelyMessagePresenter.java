/*
 * Loads one page of timely messages for an odSign through a lazily built MessageService and
 * reports to a TimelyMessageContract.View2. The start handler is the shared NoOpLoadingCallback2,
 * so no loading indicator appears. On success, the whole response plus the requested page goes to
 * onTimelyMessagesLoaded. On error, the exception text is toasted and then onTimelyMessagesFailed
 * is called with that page. The page value is captured from the loadTimelyMessages call, so each
 * handler reports the page that its own request asked for.
 */
package com.talnevel.tgb.ui.business.user.message;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.TimelyMessageResponse;
import com.talnevel.tgb.service.api.MessageService;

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

import java.util.List;

public final class TimelyMessagePresenter
        extends BasePresenter<TimelyMessageContract.View2, TimelyMessageActivity>
        implements TimelyMessageContract.Presenter {

    /**
     * Lazy over TimelyMessageModelProvider; the service is built on the first loadTimelyMessages
     * call and reused for every later page.
     */
    private final Lazy messageModelHolder$delegate;

    static final /* synthetic */ KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TimelyMessagePresenter.class), "iMessageModel", "getIMessageModel()Lcom/talnevel/tgb/service/model/IMessageModel;"))};

    /**
     * Only view and activity are null-checked, after the required super call; no service is built
     * here.
     */
    public TimelyMessagePresenter(TimelyMessageContract.View2 view, TimelyMessageActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.messageModelHolder$delegate = LazyKt.lazy((Function0) new TimelyMessageModelProvider(activity));
    }

    /**
     * odSign must be non-null; page and pageSize go to the service as given, with no range check,
     * so zero or negative values are not rejected here.
     */
    @Override
    public void loadTimelyMessages(final String odSign, final int page, final int pageSize) {
        Intrinsics.checkParameterIsNotNull(odSign, "odSign");

        // Captures page from the enclosing call; each request gets its own instance, so results
        // for different pages are not mixed.
        final class TimelyListCallback extends Lambda implements Function1 {

            final class SuccessHandler extends Lambda implements Function1 {
                SuccessHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    this.invoke((CommonResponse) o);
                    return Unit.INSTANCE;
                }

                /**
                 * Forwards the entire response rather than getResult(); the raw cast lets the
                 * List-typed response match the ArrayList-bounded parameter of
                 * onTimelyMessagesLoaded.
                 */
                public final void invoke(CommonResponse<? extends List<TimelyMessageResponse>> response) {
                    Intrinsics.checkParameterIsNotNull(response, "it");
                    TimelyMessageContract.View2 view = TimelyMessagePresenter.this.getView();
                    if (view != null) {
                        view.onTimelyMessagesLoaded((CommonResponse) response, page);
                    }

                }
            }

            final class ErrorHandler extends Lambda implements Function1 {
                ErrorHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    this.invoke((ApiException) o);
                    return Unit.INSTANCE;
                }

                /**
                 * Toasts first and then calls onTimelyMessagesFailed(page), each after its own
                 * getView() null check; a null error makes the toast text null, but the failure
                 * call still happens when a view exists.
                 */
                public final void invoke(ApiException error) {
                    TimelyMessageContract.View2 toastView = TimelyMessagePresenter.this.getView();
                    if (toastView != null) {
                        String message;
                        if (error != null) {
                            message = error.toString();
                        } else {
                            message = null;
                        }

                        toastView.showToast(message);
                    }

                    TimelyMessageContract.View2 failureView = TimelyMessagePresenter.this.getView();
                    if (failureView != null) {
                        failureView.onTimelyMessagesFailed(page);
                    }

                }
            }

            TimelyListCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                this.invoke((CallbackDispatcher<CommonResponse<List<TimelyMessageResponse>>>) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<List<TimelyMessageResponse>>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // Shared no-op start handler with no state; the Disposable is dropped, and no
                // loading indicator is shown for list pages.
                receiver.onStart((Function1) NoOpLoadingCallback2.NO_OP);
                receiver.onSuccess((Function1) (new SuccessHandler()));
                receiver.onError((Function1) (new ErrorHandler()));
            }
        }

        // The first call creates the service; results come back only through the registered
        // handlers.
        this.getMessageModel().getTimelyMessages(odSign, page, pageSize, (Function1) (new TimelyListCallback()));
    }

    /**
     * Returns the single lazily built service instance.
     */
    private final MessageService getMessageModel() {
        Lazy lazy = this.messageModelHolder$delegate;
        KProperty property = delegatedProperties[0];
        return (MessageService) lazy.getValue();
    }
}
