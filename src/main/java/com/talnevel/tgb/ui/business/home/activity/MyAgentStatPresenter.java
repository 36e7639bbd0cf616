package com.talnevel.tgb.ui.business.home.activity;

import b.c.b.n;
import b.c.b.p;
import b.l;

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

/**
 * Loads agent activity statistics one page at a time and passes them to the view. A loading
 * indicator is shown while each request is running.
 */
public final class MyAgentStatPresenter extends BasePresenter<MyAgentActivityContract.View2, UenBaseFragment> {
    // Metadata of the lazily delegated activityModel property
    static final b.e.e[] $$delegatedProperties = {(b.e.e) p.a(new n(p.D(MyAgentStatPresenter.class), "activityModel", "getActivityModel()Lcom/talnevel/tgb/service/model/IActivityModel;"))};
    /**
     * Lazy holder. The model is created on the first getActivityModel call, not in the
     * constructor.
     */
    private final b.c_2 activityModel;

    private final AgentService2 getActivityModel() {
        b.c_2 cVar = this.activityModel;
        b.e.e eVar = $$delegatedProperties[0];
        return (AgentService2) cVar.getValue();
    }

    public MyAgentStatPresenter(MyAgentActivityContract.View2 view2, UenBaseFragment uenBaseFragment) {
        super(view2, uenBaseFragment);
        b.c.b.j.c(view2, "view");
        b.c.b.j.c(uenBaseFragment, "activity");
        // Only the initializer is stored here. No service exists until the first load.
        this.activityModel = b.d_2.c((b.c.a.a_2) new ActivityModelInitializer(uenBaseFragment));
    }

    public final void loadMyAgentStat(MyAgentStatRequest myAgentStatRequest, final RequestPage requestPage) {
        b.c.b.j.c(myAgentStatRequest, "request");
        b.c.b.j.c(requestPage, "page");
        AgentService2 activityModel = getActivityModel();
        // If the model is null, nothing is requested and the view gets no callback, not even
        // showLoading.
        if (activityModel != null) {
            // Registers start, success and error handlers on the dispatcher that the service
            // passes in.
            final class MyAgentStatCallback extends b.c.b.k implements b.c.a.b_2 {
                @Override
                public Object invoke(Object o) {
                    invoke((CallbackDispatcher) o);
                    return l.aAB;
                }

                public final void invoke(CallbackDispatcher<CommonResponse<List<MyAgentActivityDataResponse>>> $receiver) {
                    b.c.b.j.c($receiver, "$receiver");
                    final class OnStart extends b.c.b.k implements b.c.a.b_2 {
                        @Override
                        public Object invoke(Object o) {
                            invoke((a.a.b.b_2) o);
                            return l.aAB;
                        }

                        public final void invoke(a.a.b.b_2 disposable) {
                            MyAgentActivityContract.View2 view = MyAgentStatPresenter.this.getView();
                            if (view != null) {
                                // Each path that ends a request calls closeLoading, so the
                                // indicator is dismissed on both success and error.
                                view.showLoading();
                            }
                        }

                        OnStart() {
                            super(1);
                        }
                    }
                    $receiver.onStart((b.c.a.b_2) new OnStart());
                    final class OnSuccess extends b.c.b.k implements b.c.a.b_2 {
                        @Override
                        public Object invoke(Object o) {
                            invoke((CommonResponse) o);
                            return l.aAB;
                        }

                        public final void invoke(CommonResponse<? extends List<MyAgentActivityDataResponse>> it) {
                            b.c.b.j.c(it, "it");
                            // The view is read again and null-checked before each call, because it
                            // may be gone by the time the response arrives.
                            MyAgentActivityContract.View2 view = MyAgentStatPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                            MyAgentActivityContract.View2 view1 = MyAgentStatPresenter.this.getView();
                            if (view1 != null) {
                                // The requestPage captured from the caller is passed back
                                // unchanged, so the data is tied to the page that asked for it.
                                view1.showMyAgentActivities(it, requestPage);
                            }
                        }

                        OnSuccess() {
                            super(1);
                        }
                    }
                    $receiver.onSuccess((b.c.a.b_2) new OnSuccess());
                    final class OnError extends b.c.b.k implements b.c.a.b_2 {
                        @Override
                        public Object invoke(Object o) {
                            invoke((ApiException) o);
                            return l.aAB;
                        }

                        public final void invoke(ApiException error) {
                            MyAgentActivityContract.View2 view = MyAgentStatPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                            MyAgentActivityContract.View2 view1 = MyAgentStatPresenter.this.getView();
                            if (view1 != null) {
                                // The ApiException is not forwarded. The view only learns which
                                // page failed.
                                view1.showMyAgentActivitiesError(requestPage);
                            }
                        }

                        OnError() {
                            super(1);
                        }
                    }
                    $receiver.onError((b.c.a.b_2) new OnError());
                }

                MyAgentStatCallback() {
                    super(1);
                }
            }
            activityModel.getMyAgentStats(myAgentStatRequest, requestPage, (b.c.a.b_2) new MyAgentStatCallback());
        }
    }

    // Creates the activity model for the given fragment on first access
    static final class ActivityModelInitializer extends b.c.b.k implements b.c.a.a_2 {
        final UenBaseFragment fragment;

        @Override
        public Object invoke() {
            return create();
        }

        public final AgentService create() {
            // The fragment must also be of the cast type, or the first load throws
            // ClassCastException.
            return new AgentService((com.trello.rxlifecycle2.b_2) fragment);
        }

        ActivityModelInitializer(UenBaseFragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }
}
