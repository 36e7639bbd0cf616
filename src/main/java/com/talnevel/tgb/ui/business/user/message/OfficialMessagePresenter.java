/*
 * Loads one page of official messages for an odName and userId through a lazily built
 * MessageService and reports to an OfficialMessageContract.View2. The callback registers the
 * shared NoOpLoadingCallback as its start handler, so no loading indicator is shown. Its success
 * handler passes the whole response and the requested page to onOfficialMessagesLoaded. Its error
 * handler toasts the error and then calls onOfficialMessagesFailed with the same page. Passing
 * page back lets the view tell which page a result or failure belongs to.
 */
package com.talnevel.tgb.ui.business.user.message;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.OfficialMessageResponse;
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

public final class OfficialMessagePresenter
        extends BasePresenter<OfficialMessageContract.View2, OfficialMessageActivity>
        implements OfficialMessageContract.Presenter {

    /**
     * Lazy over OfficialMessageModelProvider; no service exists until the first
     * loadOfficialMessages call, and that instance serves every later page.
     */
    private final Lazy messageModelHolder$delegate;

    static final /* synthetic */ KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OfficialMessagePresenter.class), "iMessageModel", "getIMessageModel()Lcom/talnevel/tgb/service/model/IMessageModel;"))};

    /**
     * The null checks follow the required super call; the service is not created here.
     */
    public OfficialMessagePresenter(OfficialMessageContract.View2 view, OfficialMessageActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.messageModelHolder$delegate = LazyKt.lazy((Function0) new OfficialMessageModelProvider(activity));
    }

    /**
     * odName and userId must be non-null; page and pageSize are passed through without any range
     * check, so zero or negative values reach the service as given.
     */
    @Override
    public void loadOfficialMessages(final String odName, final String userId, final int page, final int pageSize) {
        Intrinsics.checkParameterIsNotNull(odName, "odName");
        Intrinsics.checkParameterIsNotNull(userId, "userId");

        // A new instance for each request captures that request's page, so the handlers of
        // overlapping loads report their own pages.
        final class OfficialListCallback extends Lambda implements Function1 {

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
                 * Passes the whole CommonResponse rather than getResult(); the raw cast lets the
                 * List-typed response reach a parameter declared over ArrayList.
                 */
                public final void invoke(CommonResponse<? extends List<OfficialMessageResponse>> response) {
                    Intrinsics.checkParameterIsNotNull(response, "it");
                    OfficialMessageContract.View2 view = OfficialMessagePresenter.this.getView();
                    if (view != null) {
                        view.onOfficialMessagesLoaded((CommonResponse) response, page);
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
                 * Toasts first, then makes the page-specific failure call, each after its own
                 * getView() check; a null error gives a null toast text, but the failure call
                 * still happens when a view exists.
                 */
                public final void invoke(ApiException error) {
                    OfficialMessageContract.View2 toastView = OfficialMessagePresenter.this.getView();
                    if (toastView != null) {
                        String message;
                        if (error != null) {
                            message = error.toString();
                        } else {
                            message = null;
                        }

                        toastView.showToast(message);
                    }

                    OfficialMessageContract.View2 failureView = OfficialMessagePresenter.this.getView();
                    if (failureView != null) {
                        failureView.onOfficialMessagesFailed(page);
                    }

                }
            }

            OfficialListCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                this.invoke((CallbackDispatcher<CommonResponse<List<OfficialMessageResponse>>>) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<List<OfficialMessageResponse>>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // The shared singleton ignores the Disposable, so list loads show no loading
                // indicator, unlike in the details presenter.
                receiver.onStart((Function1) NoOpLoadingCallback.INSTANCE);
                receiver.onSuccess((Function1) (new SuccessHandler()));
                receiver.onError((Function1) (new ErrorHandler()));
            }
        }

        // The first call builds the service; the outcome reaches the view only through the
        // handlers registered above.
        this.getMessageModel().getOfficialMessages(odName, userId, page, pageSize, (Function1) (new OfficialListCallback()));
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
