/*
 * Loads the latest message time for an odSign through a lazily built MessageService and drives a
 * MessageContract.View through loading, result and error states. loadTitle builds a callback that
 * registers three handlers on the service's CallbackDispatcher: start shows the loading indicator,
 * success closes it and shows the result, and error closes it and toasts the error text. Each
 * handler calls getView() again and skips the view call when it returns null. The service comes
 * from LatestMessageModelProvider on the first loadTitle call and is reused after that.
 */
package com.talnevel.tgb.ui.business.user.message;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.LatestMessageTimeResponse;
import com.talnevel.tgb.service.api.MessageService;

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

public final class LatestMessageTimePresenter
        extends BasePresenter<MessageContract.View, MessageActivity>
        implements MessageContract.Presenter {

    /**
     * Kotlin lazy wrapping LatestMessageModelProvider; its value is computed on the first
     * getMessageModel call and reused for every later request.
     */
    private final Lazy messageModelHolder$delegate;

    static final /* synthetic */ KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LatestMessageTimePresenter.class), "iMessageModel", "getIMessageModel()Lcom/talnevel/tgb/service/model/IMessageModel;"))};

    /**
     * Java needs super to run first, so the null checks come after it; a null argument still
     * throws before the lazy is set up, and no service is created here.
     */
    public LatestMessageTimePresenter(MessageContract.View view, MessageActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.messageModelHolder$delegate = LazyKt.lazy((Function0) new LatestMessageModelProvider(activity));
    }

    @Override
    public void loadTitle(final String odSign) {
        Intrinsics.checkParameterIsNotNull(odSign, "odSign");

        // Does not issue the request itself; given a CallbackDispatcher, it registers the start,
        // success and error handlers below.
        final class LatestTimeCallback extends Lambda implements Function1 {

            /**
             * Runs when the request starts; it ignores the Disposable and only shows the loading
             * indicator.
             */
            final class SubscribeHandler extends Lambda implements Function1 {
                SubscribeHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    this.invoke((Disposable) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(Disposable disposable) {
                    MessageContract.View view = LatestMessageTimePresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            }

            /**
             * Closes the loading indicator before showing the result, so the indicator does not
             * stay up once data arrives; a null response throws at the check.
             */
            final class SuccessHandler extends Lambda implements Function1 {
                SuccessHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    this.invoke((CommonResponse) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(CommonResponse<LatestMessageTimeResponse> response) {
                    Intrinsics.checkParameterIsNotNull(response, "it");
                    MessageContract.View loadingView = LatestMessageTimePresenter.this.getView();
                    if (loadingView != null) {
                        loadingView.closeLoading();
                    }

                    MessageContract.View resultView = LatestMessageTimePresenter.this.getView();
                    if (resultView != null) {
                        resultView.showLatestMessageTime(response.getResult());
                    }
                }
            }

            /**
             * Closes the loading indicator, then toasts error.toString(); a null error passes a
             * null message to showToast.
             */
            final class ErrorHandler extends Lambda implements Function1 {
                ErrorHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    this.invoke((ApiException) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(ApiException error) {
                    MessageContract.View loadingView = LatestMessageTimePresenter.this.getView();
                    if (loadingView != null) {
                        loadingView.closeLoading();
                    }

                    MessageContract.View toastView = LatestMessageTimePresenter.this.getView();
                    if (toastView != null) {
                        String message;
                        if (error != null) {
                            message = error.toString();
                        } else {
                            message = null;
                        }

                        toastView.showToast(message);
                    }
                }
            }

            LatestTimeCallback() {
                super(1);
            }

            /**
             * Bridges the untyped Function1 entry point to the typed overload and returns Unit, as
             * the Kotlin function contract requires.
             */
            @Override
            public Object invoke(Object o) {
                this.invoke((CallbackDispatcher<CommonResponse<LatestMessageTimeResponse>>) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<LatestMessageTimeResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.onStart((Function1) (new SubscribeHandler()));
                receiver.onSuccess((Function1) (new SuccessHandler()));
                receiver.onError((Function1) (new ErrorHandler()));
            }
        }

        // Fetching the service here builds it on the first call; the outcome reaches the view only
        // through the handlers that LatestTimeCallback registers.
        this.getMessageModel().getLatestMessageTime(odSign, (Function1) (new LatestTimeCallback()));
    }

    /**
     * Returns the service from the lazy: the first call builds a MessageServiceImpl through
     * LatestMessageModelProvider, and later calls return that same instance.
     */
    private final MessageService getMessageModel() {
        Lazy lazy = this.messageModelHolder$delegate;
        KProperty property = delegatedProperties[0];
        return (MessageService) lazy.getValue();
    }
}
