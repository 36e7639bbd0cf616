/*
 * Presenter for the choose-agent view that turns two network calls into view updates. Each public
 * method hands its request to a lazily created AgentService together with a callback that
 * registers three handlers on a CallbackDispatcher. On start the view shows loading, on success it
 * closes loading and shows the result, and on error it closes loading and shows a failure. The
 * service is built from the constructor's fragment on the first call and reused for every later
 * request, and every handler fetches the view again and skips it when getView returns null.
 */
package com.talnevel.tgb.ui.business.home.activity;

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


import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.ActivityChooseAgentRequest;
import com.talnevel.tgb.entity.request.ChuYingRecommendRequest;
import com.talnevel.tgb.entity.response.AgentDataResponse;
import com.talnevel.tgb.service.api.AgentService;
import com.talnevel.tgb.service.api.AgentService2;
import com.talnevel.tgb.ui.base.UenBaseFragment;

import java.util.List;

/**
 * The view type is ChooseAgentContract.View2 and the host is a UenBaseFragment; the fragment also
 * serves as the lifecycle provider handed to the service.
 */
public final class ChooseAgentPresenter extends BasePresenter<ChooseAgentContract.View2, UenBaseFragment> {
    // Metadata of the lazily delegated activityModel property
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChooseAgentPresenter.class), "activityModel", "getActivityModel()Lcom/talnevel/tgb/service/model/IActivityModel;"))};
    /**
     * Holds the lazy holder, not the service; read it only through getActivityModel so the service
     * is built once.
     */
    private final Lazy activityModel;

    /**
     * Returns the single AgentService instance created by ActivityModelInitializer on first
     * access, cast to AgentService2 for the calls below.
     */
    private final AgentService2 getActivityModel() {
        Lazy cVar = this.activityModel;
        KProperty eVar = $$delegatedProperties[0];
        return (AgentService2) cVar.getValue();
    }

    /**
     * super receives both arguments first; the null checks then reject a null view or fragment
     * inside the constructor rather than in a later callback.
     */
    public ChooseAgentPresenter(ChooseAgentContract.View2 view2, UenBaseFragment uenBaseFragment) {
        super(view2, uenBaseFragment);
        Intrinsics.checkParameterIsNotNull(view2, "view");
        Intrinsics.checkParameterIsNotNull(uenBaseFragment, "activity");
        // Only the initializer is stored here; no AgentService exists until the first load or
        // submit call.
        this.activityModel = LazyKt.lazy((Function0) new ActivityModelInitializer(uenBaseFragment));
    }

    /**
     * Requests one page of agents for the given filter; the page object is not passed back to the
     * view, so showAgents gets only the response.
     */
    public final void loadChooseAgents(ActivityChooseAgentRequest activityChooseAgentRequest, RequestPage requestPage) {
        Intrinsics.checkParameterIsNotNull(activityChooseAgentRequest, "request");
        Intrinsics.checkParameterIsNotNull(requestPage, "page");
        // Receives the CallbackDispatcher from the service and fills in its start, success and
        // error handlers.
        final class ChooseAgentsCallback extends Lambda implements Function1 {
            /**
             * Generic Function1 entry point: casts the argument to the dispatcher, calls the typed
             * overload and returns Unit as Kotlin lambdas require.
             */
            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<List<AgentDataResponse>>> $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                final class OnStart extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * The Disposable for the request is ignored; this handler only switches the
                     * view to its loading state.
                     */
                    public final void invoke(Disposable disposable) {
                        ChooseAgentContract.View2 view = ChooseAgentPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                $receiver.onStart((Function1) new OnStart());
                final class OnSuccess extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * closeLoading is called before showAgents, so the loading indicator is gone
                     * when the list is rendered; each step re-reads the view and is skipped if it
                     * is null.
                     */
                    public final void invoke(CommonResponse<? extends List<AgentDataResponse>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        ChooseAgentContract.View2 view = ChooseAgentPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        ChooseAgentContract.View2 view1 = ChooseAgentPresenter.this.getView();
                        if (view1 != null) {
                            view1.showAgents(it);
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                $receiver.onSuccess((Function1) new OnSuccess());
                final class OnError extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * The ApiException is not inspected here; any failure closes the loading state
                     * and calls showAgentLoadError with no details.
                     */
                    public final void invoke(ApiException error) {
                        ChooseAgentContract.View2 view = ChooseAgentPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        ChooseAgentContract.View2 view1 = ChooseAgentPresenter.this.getView();
                        if (view1 != null) {
                            view1.showAgentLoadError();
                        }
                    }

                    OnError() {
                        super(1);
                    }
                }
                $receiver.onError((Function1) new OnError());
            }

            ChooseAgentsCallback() {
                super(1);
            }
        }
        // Nothing is returned, so results reach the screen only through the view methods called by
        // the three handlers.
        getActivityModel().queryChooseAgentActivity(activityChooseAgentRequest, requestPage, (Function1) new ChooseAgentsCallback());
    }

    /**
     * Submits a ChuYing recommendation with the same start, success and error flow as
     * loadChooseAgents, reporting to showRecommendSuccess or showRecommendError.
     */
    public final void submitChuYingRecommend(ChuYingRecommendRequest chuYingRecommendRequest) {
        Intrinsics.checkParameterIsNotNull(chuYingRecommendRequest, "request");
        final class RecommendCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<Object>> $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                final class OnStart extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable disposable) {
                        ChooseAgentContract.View2 view = ChooseAgentPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                $receiver.onStart((Function1) new OnStart());
                final class OnSuccess extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * The response body is not read; any successful response leads to
                     * showRecommendSuccess.
                     */
                    public final void invoke(CommonResponse<? extends Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        ChooseAgentContract.View2 view = ChooseAgentPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        ChooseAgentContract.View2 view1 = ChooseAgentPresenter.this.getView();
                        if (view1 != null) {
                            view1.showRecommendSuccess();
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                $receiver.onSuccess((Function1) new OnSuccess());
                final class OnError extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException error) {
                        ChooseAgentContract.View2 view = ChooseAgentPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        ChooseAgentContract.View2 view1 = ChooseAgentPresenter.this.getView();
                        if (view1 != null) {
                            // Passes the exception's message text, or null when the handler is
                            // called with a null exception, so showRecommendError must accept
                            // null.
                            view1.showRecommendError(error != null ? error.getMsg() : null);
                        }
                    }

                    OnError() {
                        super(1);
                    }
                }
                $receiver.onError((Function1) new OnError());
            }

            RecommendCallback() {
                super(1);
            }
        }
        // Uses the same lazy service instance as loadChooseAgents, so both calls share one
        // AgentService.
        getActivityModel().submitChuYingRecommend(chuYingRecommendRequest, (Function1) new RecommendCallback());
    }

    // Creates the activity model for the given fragment on first access
    static final class ActivityModelInitializer extends Lambda implements Function0 {
        /**
         * Kept so the service can be built later, when the lazy value is first read, with the same
         * fragment the presenter was given.
         */
        final UenBaseFragment fragment;

        @Override
        public Object invoke() {
            return create();
        }

        /**
         * Casts the fragment to an RxLifecycle LifecycleProvider for the AgentService constructor;
         * a fragment that is not one fails with ClassCastException at first access, not at
         * presenter construction.
         */
        public final AgentService create() {
            return new AgentService((com.trello.rxlifecycle2.LifecycleProvider) fragment);
        }

        ActivityModelInitializer(UenBaseFragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }
}
