/*
 * Loads a timely message's details and an official message's details, and records a read log, each
 * through one lazily built MessageService, reporting to a MessageDetailsContract.View. Each public
 * method null-checks its String arguments, then gives the service a callback that registers start,
 * success and error handlers on a CallbackDispatcher. In all three flows the loading indicator is
 * shown at start and closed on success or error. Success forwards response.getResult() to a method
 * specific to that flow, and error toasts the exception text. Each handler calls getView() again
 * and skips the call when it is null. The three requests share only the lazy service.
 */
package com.talnevel.tgb.ui.business.user.message;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.InsertReadLogResponse;
import com.talnevel.tgb.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.tgb.entity.response.TimelyMessageDetailsResponse;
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

public final class MessageDetailsPresenter
        extends BasePresenter<MessageDetailsContract.View, MessageDetailsActivity>
        implements MessageDetailsContract.Presenter {

    /**
     * Kotlin lazy around MessageModelProvider; the service it yields is built on the first
     * getMessageModel call and then shared by all three request methods, so each presenter uses
     * one MessageServiceImpl.
     */
    private final Lazy messageModelHolder$delegate;

    static final /* synthetic */ KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageDetailsPresenter.class), "iMessageModel", "getIMessageModel()Lcom/talnevel/tgb/service/model/IMessageModel;"))};

    /**
     * Java needs super(view, activity) before anything else, so the null checks follow it; a null
     * view or activity still throws before the lazy exists, and creating the presenter makes no
     * service.
     */
    public MessageDetailsPresenter(MessageDetailsContract.View view, MessageDetailsActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.messageModelHolder$delegate = LazyKt.lazy((Function0) new MessageModelProvider(activity));
    }

    /**
     * Fetches details for one pushMessageLogId; a null id throws from checkParameterIsNotNull
     * before the service is touched.
     */
    @Override
    public void loadTimelyMessage(final String pushMessageLogId) {
        Intrinsics.checkParameterIsNotNull(pushMessageLogId, "pushMessageLogId");

        // Holds no request logic; when given a CallbackDispatcher, it registers the start, success
        // and error handlers below in that order.
        final class TimelyDetailsCallback extends Lambda implements Function1 {

            /**
             * Start handler: ignores the Disposable and shows the loading indicator only when a
             * view is present.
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
                    MessageDetailsContract.View view = MessageDetailsPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            }

            /**
             * Closes the loading indicator before passing response.getResult() to
             * showTimelyMessage; a null response throws at the check, which reports the name "it".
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

                public final void invoke(CommonResponse<TimelyMessageDetailsResponse> response) {
                    Intrinsics.checkParameterIsNotNull(response, "it");
                    MessageDetailsContract.View loadingView = MessageDetailsPresenter.this.getView();
                    if (loadingView != null) {
                        loadingView.closeLoading();
                    }

                    MessageDetailsContract.View resultView = MessageDetailsPresenter.this.getView();
                    if (resultView != null) {
                        resultView.showTimelyMessage(response.getResult());
                    }
                }
            }

            /**
             * Error handler: closes the indicator, then toasts error.toString(); because the
             * ApiException parameter may be null, the toast text can be null.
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
                    MessageDetailsContract.View loadingView = MessageDetailsPresenter.this.getView();
                    if (loadingView != null) {
                        loadingView.closeLoading();
                    }

                    MessageDetailsContract.View toastView = MessageDetailsPresenter.this.getView();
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

            TimelyDetailsCallback() {
                super(1);
            }

            /**
             * Untyped entry point of Function1: it casts the argument, delegates to the typed
             * overload and returns Unit. An argument of another type fails with ClassCastException
             * here.
             */
            @Override
            public Object invoke(Object o) {
                this.invoke((CallbackDispatcher<CommonResponse<TimelyMessageDetailsResponse>>) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<TimelyMessageDetailsResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.onStart((Function1) (new SubscribeHandler()));
                receiver.onSuccess((Function1) (new SuccessHandler()));
                receiver.onError((Function1) (new ErrorHandler()));
            }
        }

        // The first call through getMessageModel creates the service; the response then reaches
        // the view only through the handlers that TimelyDetailsCallback registers.
        this.getMessageModel().getTimelyMessageDetails(pushMessageLogId, (Function1) (new TimelyDetailsCallback()));
    }

    /**
     * Same flow as loadTimelyMessage, but keyed by msgId and ending in showOfficialMessage; a null
     * msgId throws before any request is made.
     */
    @Override
    public void loadOfficialMessage(final String msgId) {
        Intrinsics.checkParameterIsNotNull(msgId, "msgId");

        // Registers handlers on the dispatcher; it differs from the timely callback only in the
        // response type and in the view method that its success handler calls.
        final class OfficialDetailsCallback extends Lambda implements Function1 {

            /**
             * Shows the loading indicator when the request starts; nothing in this class stores
             * the Disposable.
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
                    MessageDetailsContract.View view = MessageDetailsPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            }

            /**
             * Pairs with the start handler: the indicator shown there is closed here before the
             * official message result is displayed.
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

                public final void invoke(CommonResponse<OfficialMessageDetailsResponse> response) {
                    Intrinsics.checkParameterIsNotNull(response, "it");
                    MessageDetailsContract.View loadingView = MessageDetailsPresenter.this.getView();
                    if (loadingView != null) {
                        loadingView.closeLoading();
                    }

                    MessageDetailsContract.View resultView = MessageDetailsPresenter.this.getView();
                    if (resultView != null) {
                        resultView.showOfficialMessage(response.getResult());
                    }
                }
            }

            /**
             * Closes the indicator on failure as well, so a failed request does not leave loading
             * shown, then toasts the error text, or null when the error is null.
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
                    MessageDetailsContract.View loadingView = MessageDetailsPresenter.this.getView();
                    if (loadingView != null) {
                        loadingView.closeLoading();
                    }

                    MessageDetailsContract.View toastView = MessageDetailsPresenter.this.getView();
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

            OfficialDetailsCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                this.invoke((CallbackDispatcher<CommonResponse<OfficialMessageDetailsResponse>>) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<OfficialMessageDetailsResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.onStart((Function1) (new SubscribeHandler()));
                receiver.onSuccess((Function1) (new SuccessHandler()));
                receiver.onError((Function1) (new ErrorHandler()));
            }
        }

        // Passes msgId to the service's official-details request, with OfficialDetailsCallback
        // setting how the outcome is shown.
        this.getMessageModel().getOfficialMessageDetails(msgId, (Function1) (new OfficialDetailsCallback()));
    }

    /**
     * Records a read log for msgId and userId, both of which must be non-null. Unlike the paged
     * list presenters, this write shows and then closes the loading indicator, and its result is
     * handed to onReadLogInserted.
     */
    @Override
    public void markAsRead(final String msgId, final String userId) {
        Intrinsics.checkParameterIsNotNull(msgId, "msgId");
        Intrinsics.checkParameterIsNotNull(userId, "userId");

        // Same three-handler setup as the detail loads, typed to InsertReadLogResponse.
        final class ReadLogCallback extends Lambda implements Function1 {

            /**
             * The loading indicator appears while the read log is being written.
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
                    MessageDetailsContract.View view = MessageDetailsPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            }

            /**
             * Closes the indicator and forwards the insert result; the view decides what, if
             * anything, to show.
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

                public final void invoke(CommonResponse<InsertReadLogResponse> response) {
                    Intrinsics.checkParameterIsNotNull(response, "it");
                    MessageDetailsContract.View loadingView = MessageDetailsPresenter.this.getView();
                    if (loadingView != null) {
                        loadingView.closeLoading();
                    }

                    MessageDetailsContract.View resultView = MessageDetailsPresenter.this.getView();
                    if (resultView != null) {
                        resultView.onReadLogInserted(response.getResult());
                    }
                }
            }

            /**
             * A failed insert closes the indicator and toasts the error text; no retry is made
             * here.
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
                    MessageDetailsContract.View loadingView = MessageDetailsPresenter.this.getView();
                    if (loadingView != null) {
                        loadingView.closeLoading();
                    }

                    MessageDetailsContract.View toastView = MessageDetailsPresenter.this.getView();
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

            ReadLogCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                this.invoke((CallbackDispatcher<CommonResponse<InsertReadLogResponse>>) o);
                return Unit.INSTANCE;
            }

            /**
             * Registration order is start, success, error, the same as in the other two callbacks.
             */
            public final void invoke(CallbackDispatcher<CommonResponse<InsertReadLogResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.onStart((Function1) (new SubscribeHandler()));
                receiver.onSuccess((Function1) (new SuccessHandler()));
                receiver.onError((Function1) (new ErrorHandler()));
            }
        }

        // The only request here that carries two ids; both go to insertReadLog unchanged.
        this.getMessageModel().insertReadLog(msgId, userId, (Function1) (new ReadLogCallback()));
    }

    /**
     * Returns the service from the lazy, building it through MessageModelProvider on the first
     * call and reusing it afterwards.
     */
    private final MessageService getMessageModel() {
        Lazy lazy = this.messageModelHolder$delegate;
        KProperty property = delegatedProperties[0];
        return (MessageService) lazy.getValue();
    }
}
