/*
 * Drives the partner-migration screen by turning each view request into a call on a lazily built
 * partner model and routing the outcome back to the view. Each of the four request methods first
 * rejects null arguments. It then hands the model a fresh callback object, which the model invokes
 * with a CallbackDispatcher to register subscribe, success and error listeners. The subscribe
 * listener opens the loading indicator, and the success and error listeners close it before
 * forwarding data or messages. The view is fetched again with getView() before each use and
 * skipped when null. The only state shared across calls is the lazy model, so the methods need no
 * particular call order.
 */
package com.talnevel.tgb.ui.business.service.partner;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.core.error.ServerException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.MerchantsMigrationCheckInfo;
import com.talnevel.tgb.entity.response.MerchantsMigrationRemarksInfo;
import com.talnevel.tgb.entity.response.PartnerListInfo;
import com.talnevel.tgb.service.api.MigrationService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.List;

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

public final class MigrationPresenter extends BasePresenter<PartnerMigrationContract.View2, UenBaseActivity> implements PartnerMigrationContract.Presenter {
    /**
     * One-entry table describing the partnerModel property; getPartnerModel reads entry 0 of it.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MigrationPresenter.class), "partnerModel",
            "getPartnerModel()Lcom/talnevel/tgb/service/model/IPartnerModel;"))};
    /**
     * Holds the model until first use. LazyKt.lazy with no mode is synchronized, so
     * PartnerModelFactory runs once and every later getValue returns that same instance.
     */
    private final Lazy partnerModel$delegate;

    /**
     * Every request method reaches the backend through here, so the first request of any kind
     * creates the model tied to the activity given to the constructor.
     */
    private MigrationService getPartnerModel() {
        Lazy c2 = this.partnerModel$delegate;
        KProperty eVar = $$delegatedProperties[0];
        return (MigrationService) c2.getValue();
    }

    public MigrationPresenter(PartnerMigrationContract.View2 view2, UenBaseActivity uenBaseActivity) {
        super(view2, uenBaseActivity);
        // A null view or activity fails here with an exception, though the base class has already
        // received both in the super call.
        Intrinsics.checkParameterIsNotNull(view2, "view");
        Intrinsics.checkParameterIsNotNull(uenBaseActivity, "activity");
        // The partner model is created lazily on first use
        this.partnerModel$delegate = LazyKt.lazy((Function0) new PartnerModelFactory(uenBaseActivity));
    }

    /**
     * Requests one page of partners. showLoading gates both opening and closing the loading
     * indicator, so a call with false never touches it, and a call with true closes it on either
     * outcome. currentPage goes to the model and is echoed back to the view on success and on
     * failure.
     */
    @Override
    public void loadPartnerList(String orgId, String userId, String userType, String userName, String relationType, int currentPage, int pageSize, boolean showLoading) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(userType, "userType");
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        // The model invokes this with its CallbackDispatcher. The body only registers listeners,
        // so nothing reaches the view until the dispatcher fires one of them.
        final class Callbacks extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<List<PartnerListInfo>>> callbackDispatcher) {
                Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
                final class OnSubscribe extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable disposable) {
                        // The Disposable itself is not used here; the subscribe event only marks
                        // when to show the indicator.
                        if (showLoading) {
                            PartnerMigrationContract.View2 view = getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }

                    OnSubscribe() {
                        // Arity 1 tells the Lambda base this is a one-argument function, matching
                        // Function1.
                        super(1);
                    }
                }
                callbackDispatcher.setOnSubscribeListener((Function1) new OnSubscribe());
                final class OnSuccess extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<PartnerListInfo>> receiver) {
                        Intrinsics.checkParameterIsNotNull(receiver, "it");
                        // Closing is gated on the same flag as opening, so a request made with
                        // showLoading false cannot close an indicator opened by another request.
                        if (showLoading) {
                            PartnerMigrationContract.View2 view = getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        // Fetched again rather than reusing the earlier reference; a null view
                        // drops the result without error.
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            // currentPage is the value captured when the request was made, so the
                            // response always reports the page it asked for, even if another page
                            // was requested meanwhile.
                            view.showPartnerList((CommonResponse) receiver, currentPage);
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSuccessListener((Function1) new OnSuccess());
                final class OnError extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException receiver) {
                        if (showLoading) {
                            PartnerMigrationContract.View2 view = getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            // A null exception yields a null toast text rather than a crash.
                            view.showToast(receiver != null ? receiver.toString() : null);
                        }
                        view = getView();
                        if (view != null) {
                            // Sent after the toast so the view learns which page failed, e.g. a
                            // failing request for page 2 reports 2.
                            view.onPageLoadFailed(currentPage);
                        }
                    }

                    OnError() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnErrorListener((Function1) new OnError());
            }

            Callbacks() {
                super(1);
            }
        }
        // The leading false is forwarded to the model unchanged. A new Callbacks object is built
        // per call, so each request carries its own captured arguments and flag.
        getPartnerModel().getPartnerList(false, orgId, userId, userType, userName, relationType, currentPage, pageSize, (Function1) new Callbacks());
    }

    /**
     * Runs the migration check for one shop. Unlike loadPartnerList, the loading indicator is
     * always shown and closed.
     */
    @Override
    public void startMigration(String orgId, String shopId, String relationType) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(shopId, "shopId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        final class Callbacks extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<MerchantsMigrationCheckInfo>> callbackDispatcher) {
                Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
                final class OnSubscribe extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable disposable) {
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnSubscribe() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSubscribeListener((Function1) new OnSubscribe());
                final class OnSuccess extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<MerchantsMigrationCheckInfo> receiver) {
                        Intrinsics.checkParameterIsNotNull(receiver, "it");
                        // The indicator is closed before the result is shown, so the view never
                        // shows the check result under a spinner.
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // Only the result payload is passed on, not the response wrapper.
                            view.showMigrationCheck(receiver.getResult());
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSuccessListener((Function1) new OnSuccess());
                final class OnError extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * Failures are sorted by cause, so the view can show a dedicated migration
                     * error instead of a generic toast.
                     */
                    public final void invoke(ApiException receiver) {
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        // cause can be non-null only when receiver is non-null, which is why the
                        // non-server branch below may call receiver.toString() without a check.
                        Throwable cause = receiver != null ? receiver.getCause() : null;
                        if (cause != null) {
                            // shown records whether a view took the message; it stays null when
                            // getView() returned null, which sends control on to the fallback
                            // toast below.
                            Unit shown;
                            if (cause instanceof ServerException) {
                                ServerException serverException = (ServerException) cause;
                                String code = serverException.getCode();
                                // Server error "apperr.4001" goes to the view's migration error; other server errors are toasted
                                if (code != null && code.hashCode() == 2017455495 && code.equals("apperr.4001")) {
                                    view = getView();
                                    if (view != null) {
                                        view.showMigrationError(serverException.getMsg());
                                        shown = Unit.INSTANCE;
                                    } else {
                                        shown = null;
                                    }
                                } else {
                                    view = getView();
                                    if (view != null) {
                                        // The server exception's own message is shown here, not
                                        // the outer exception's text.
                                        view.showToast(serverException.getMsg());
                                        shown = Unit.INSTANCE;
                                    } else {
                                        shown = null;
                                    }
                                }
                            } else {
                                view = getView();
                                if (view != null) {
                                    // Any cause that is not a ServerException is reported with the
                                    // outer exception's text, not the cause's.
                                    view.showToast(receiver.toString());
                                    shown = Unit.INSTANCE;
                                } else {
                                    shown = null;
                                }
                            }
                            if (shown != null) {
                                return;
                            }
                        }
                        // Reached when there is no cause or when the view was null above. For
                        // example, a failure with a null cause toasts its toString, and a null
                        // receiver toasts null; the view is looked up once more.
                        view = getView();
                        if (view != null) {
                            view.showToast(receiver != null ? receiver.toString() : null);
                        }
                    }

                    OnError() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnErrorListener((Function1) new OnError());
            }

            Callbacks() {
                super(1);
            }
        }
        // The method returns at once; results arrive only through the listeners registered above.
        getPartnerModel().getMigrationCheck(orgId, shopId, relationType, (Function1) new Callbacks());
    }

    /**
     * Submits the migration. The response body is ignored and success only tells the view the
     * migration completed. Errors are toasted as a whole, without the server-code sorting that
     * startMigration does.
     */
    @Override
    public void retryMigration(String orgId, String shopId, String relationType) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(shopId, "shopId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        final class Callbacks extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<Object>> callbackDispatcher) {
                Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
                final class OnSubscribe extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable disposable) {
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnSubscribe() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSubscribeListener((Function1) new OnSubscribe());
                final class OnSuccess extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends Object> receiver) {
                        Intrinsics.checkParameterIsNotNull(receiver, "it");
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // Called after closeLoading, so the view handles completion with the
                            // indicator already gone.
                            view.onMigrationComplete();
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSuccessListener((Function1) new OnSuccess());
                final class OnError extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException receiver) {
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // No cause inspection here: a server error and a local failure are
                            // shown alike through the exception's text.
                            view.showToast(receiver != null ? receiver.toString() : null);
                        }
                    }

                    OnError() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnErrorListener((Function1) new OnError());
            }

            Callbacks() {
                super(1);
            }
        }
        getPartnerModel().submitMigration(orgId, shopId, relationType, (Function1) new Callbacks());
    }

    /**
     * Fetches the migration remarks for a relation type and presents them as the success message.
     */
    @Override
    public void checkMigrationStatus(String relationType) {
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        final class Callbacks extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<MerchantsMigrationRemarksInfo>> callbackDispatcher) {
                Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
                final class OnSubscribe extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable disposable) {
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnSubscribe() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSubscribeListener((Function1) new OnSubscribe());
                final class OnSuccess extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<MerchantsMigrationRemarksInfo> receiver) {
                        Intrinsics.checkParameterIsNotNull(receiver, "it");
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // A response without a result still reports success, with null
                            // remarks.
                            MerchantsMigrationRemarksInfo result = receiver.getResult();
                            view.showMigrationSuccess(result != null ? result.getRemarks() : null);
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSuccessListener((Function1) new OnSuccess());
                final class OnError extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException receiver) {
                        PartnerMigrationContract.View2 view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // A null exception again gives a null toast text.
                            view.showToast(receiver != null ? receiver.toString() : null);
                        }
                    }

                    OnError() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnErrorListener((Function1) new OnError());
            }

            Callbacks() {
                super(1);
            }
        }
        // Only relationType is sent; no organisation or shop identifiers are involved in this
        // lookup.
        getPartnerModel().getMigrationRemarks(relationType, (Function1) new Callbacks());
    }
}
