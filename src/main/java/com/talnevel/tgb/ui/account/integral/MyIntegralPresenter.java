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
import com.talnevel.tgb.entity.response.MyIntegralResponse;
import com.talnevel.tgb.service.api.IntegralRemote;
import com.talnevel.tgb.service.api.IntegralService;

public final class MyIntegralPresenter extends BasePresenter<MyIntegralContract.View2, MyIntegralActivity> implements
        MyIntegralContract.Presenter {

    private final b.c_2 modelDelegate;


    public MyIntegralPresenter(MyIntegralContract.View2 view, final MyIntegralActivity activity) {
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
    public void loadIntegral(String orgId) {
        getModel().getMyIntegral(String.valueOf(orgId), new b.c.a.b_2() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return l.aAB;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<MyIntegralResponse>> callbackDispatcher) {
                j.c(callbackDispatcher, "$receiver");
                final class SubscribeHandler extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return l.aAB;
                    }
                    public final void invoke(a.a.b.b_2 disposable) {
                        MyIntegralContract.View2 view = MyIntegralPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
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
                    public final void invoke(CommonResponse<MyIntegralResponse> it) {
                        j.c(it, "");
                        MyIntegralContract.View2 view = MyIntegralPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MyIntegralContract.View2 view1 = MyIntegralPresenter.this.getView();
                        if (view1 != null) {
                            view1.showIntegral(it.getResult());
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
                        MyIntegralContract.View2 view = MyIntegralPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MyIntegralContract.View2 view1 = MyIntegralPresenter.this.getView();
                        if (view1 != null) {
                            view1.showToast(it != null ? it.toString() : null);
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


    static final e[] delegatedProperties = new e[]{p.a(new n(p.D(MyIntegralPresenter.class), "iIntegralModel", "getIIntegralModel()Lcom/talnevel/tgb/service/model/IIntegralModel;"))};
}
