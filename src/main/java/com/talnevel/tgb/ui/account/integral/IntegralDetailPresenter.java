package com.talnevel.tgb.ui.account.integral;

import b.c.b.j;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;
import b.e.e;
import b.l;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.IntegralDetailResponse;
import com.talnevel.tgb.service.api.IntegralRemote;
import com.talnevel.tgb.service.api.IntegralService;

import java.util.List;

/**
 * Desc:积分明细接口
 *
 */
public final class IntegralDetailPresenter extends BasePresenter<IntegralDetailContract.View2, IntegralDetailActivity> implements
        IntegralDetailContract.Presenter {

    private final b.c_2 modelDelegate;


    public IntegralDetailPresenter(IntegralDetailContract.View2 view, final IntegralDetailActivity activity) {
        super(view, activity);
        // the model is created lazily on first use
        modelDelegate = b.d_2.c(new b.c.a.a_2() {
            @Override
            public Object invoke() {
                return createModel();
            }

            public final IntegralRemote createModel() {
                return new IntegralRemote(activity);
            }
        });
    }

    @Override
    public void loadDetails(final String orgId, final boolean isPulling) {
        getModel().getIntegralDetails(String.valueOf(orgId), new b.c.a.b_2() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return l.aAB;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<List<IntegralDetailResponse>>> callbackDispatcher) {
                j.c(callbackDispatcher, "$receiver");
                final class SubscribeHandler extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return l.aAB;
                    }

                    public final void invoke(a.a.b.b_2 disposable) {
                        if (!isPulling) {
                            IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }

                    SubscribeHandler() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSubscribeListener(new SubscribeHandler());
                final class SuccessHandler extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return l.aAB;
                    }

                    public final void invoke(CommonResponse<List<IntegralDetailResponse>> it) {
                        j.c(it, "");
                        if (!isPulling) {
                            IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        } else {
                            IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                            if (view != null) {
                                view.hideRefreshing();
                            }
                        }
                        IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                        if (view != null) {
                            view.showList(it.getResult());
                        }
                    }

                    SuccessHandler() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSuccessListener(new SuccessHandler());
                final class ErrorHandler extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return l.aAB;
                    }

                    public final void invoke(ApiException it) {
                        if (!isPulling) {
                            IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        } else {
                            IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                            if (view != null) {
                                view.hideRefreshing();
                            }
                        }
                        IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }
                    }

                    ErrorHandler() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnErrorListener(new ErrorHandler());
            }
        });
    }

    private final IntegralService getModel() {
        b.c_2 modelDelegate = this.modelDelegate;
        e eVar = delegatedProperties[0];
        return (IntegralService) modelDelegate.getValue();
    }


    static final e[] delegatedProperties = new e[]{p.a(new n(p.D(IntegralDetailPresenter.class), "iIntegralModel", "getIIntegralModel()Lcom/talnevel/tgb/service/model/IIntegralModel;"))};
}
