/*
 * Presenter that loads one page of agent statistics and reports it to a MyAgentActivityContract
 * view. loadMyAgentStat passes the request and page to a lazily built AgentService with a callback
 * that registers start, success and error handlers. Start shows loading, success closes loading
 * and delivers the response with the page, and error closes loading and reports the failed page.
 * The service is created from the host fragment on the first load and reused afterwards, and each
 * handler re-reads the view and does nothing when getView returns null.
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
import com.talnevel.tgb.entity.request.MyAgentStatRequest;
import com.talnevel.tgb.entity.response.MyAgentActivityDataResponse;
import com.talnevel.tgb.service.api.AgentService;
import com.talnevel.tgb.service.api.AgentService2;
import com.talnevel.tgb.ui.base.UenBaseFragment;

import java.util.List;

public final class MyAgentStatPresenter extends BasePresenter<MyAgentActivityContract.View2, UenBaseFragment> {
    // Metadata of the lazily delegated activityModel property
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyAgentStatPresenter.class), "activityModel", "getActivityModel()Lcom/talnevel/tgb/service/model/IActivityModel;"))};
    /**
     * Lazy holder for the service; go through getActivityModel so only one AgentService is built
     * per presenter.
     */
    private final Lazy activityModel;

    /**
     * Creates the AgentService on the first call through ActivityModelInitializer and returns that
     * same instance, cast to AgentService2, on every later call.
     */
    private final AgentService2 getActivityModel() {
        Lazy cVar = this.activityModel;
        KProperty eVar = $$delegatedProperties[0];
        return (AgentService2) cVar.getValue();
    }

    /**
     * super receives the view and fragment first; the null checks then reject either argument
     * being null before the lazy initializer is stored.
     */
    public MyAgentStatPresenter(MyAgentActivityContract.View2 view2, UenBaseFragment uenBaseFragment) {
        super(view2, uenBaseFragment);
        Intrinsics.checkParameterIsNotNull(view2, "view");
        Intrinsics.checkParameterIsNotNull(uenBaseFragment, "activity");
        this.activityModel = LazyKt.lazy((Function0) new ActivityModelInitializer(uenBaseFragment));
    }

    /**
     * requestPage is final because the success and error handlers capture it and hand the same
     * page back to the view.
     */
    public final void loadMyAgentStat(MyAgentStatRequest myAgentStatRequest, final RequestPage requestPage) {
        Intrinsics.checkParameterIsNotNull(myAgentStatRequest, "request");
        Intrinsics.checkParameterIsNotNull(requestPage, "page");
        AgentService2 activityModel = getActivityModel();
        // If the service is null, no request is sent and none of the view callbacks fire, leaving
        // the view unchanged.
        if (activityModel != null) {
            final class MyAgentStatCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    invoke((CallbackDispatcher) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(CallbackDispatcher<CommonResponse<List<MyAgentActivityDataResponse>>> $receiver) {
                    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                    final class OnStart extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object o) {
                            invoke((Disposable) o);
                            return Unit.INSTANCE;
                        }

                        /**
                         * Only the loading state is shown; the Disposable is ignored.
                         */
                        public final void invoke(Disposable disposable) {
                            MyAgentActivityContract.View2 view = MyAgentStatPresenter.this.getView();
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
                         * Loading is closed before the list is shown; the captured page is
                         * forwarded so the view knows which page this data belongs to.
                         */
                        public final void invoke(CommonResponse<? extends List<MyAgentActivityDataResponse>> it) {
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            MyAgentActivityContract.View2 view = MyAgentStatPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                            MyAgentActivityContract.View2 view1 = MyAgentStatPresenter.this.getView();
                            if (view1 != null) {
                                view1.showMyAgentActivities(it, requestPage);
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
                         * The exception details are dropped; the view learns only which page
                         * failed.
                         */
                        public final void invoke(ApiException error) {
                            MyAgentActivityContract.View2 view = MyAgentStatPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                            MyAgentActivityContract.View2 view1 = MyAgentStatPresenter.this.getView();
                            if (view1 != null) {
                                view1.showMyAgentActivitiesError(requestPage);
                            }
                        }

                        OnError() {
                            super(1);
                        }
                    }
                    $receiver.onError((Function1) new OnError());
                }

                MyAgentStatCallback() {
                    super(1);
                }
            }
            activityModel.getMyAgentStats(myAgentStatRequest, requestPage, (Function1) new MyAgentStatCallback());
        }
    }

    // Creates the activity model for the given fragment on first access
    static final class ActivityModelInitializer extends Lambda implements Function0 {
        /**
         * Remembered until the lazy value is first read, then used to build the service.
         */
        final UenBaseFragment fragment;

        @Override
        public Object invoke() {
            return create();
        }

        /**
         * Casts the fragment to an RxLifecycle LifecycleProvider; a fragment that is not one fails
         * with ClassCastException on the first load.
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
