package com.talnevel.tgb.ui.business.money.merchants;

import b.c.b.j;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;
import b.d_2;
import b.e.e;
import b.l;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.net.exception.RequestError;
import com.talnevel.tgb.core.request.Dispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.MyMerchantRes;
import com.talnevel.tgb.service.api.MerchantDataService;
import com.talnevel.tgb.service.api.MerchantService2;

public final class MyMerchantsPresenterImpl extends BasePresenter
        <MyMerchantsContract.MyMerchantsView, MyMerchantsActivity> implements MyMerchantsContract.MyMerchantsPresenter {

    /**
     * The service is obtained through this delegate's getValue(). MerchantModelFactory supplies a
     * MerchantDataService bound to the activity given to the constructor.
     */
    private final b.c_2 merchantModel;

    @Override
    public void queryMerchantInfo(final String orgId) {
        j.c(orgId, "orgId");
        // Three callbacks are registered on the dispatcher. Subscribing shows the loading dialog,
        // and success and error each close it before updating the view.
        this.getMerchantModel().getMyMerchant(orgId, (b.c.a.b_2)(new b.c.a.b_2() {
            public Object invoke(Object arg) {
                this.invoke((Dispatcher) arg);
                return l.aAB;
            }

            public final void invoke(Dispatcher<CommonResponse<MyMerchantRes>> $receiver) {
                j.c($receiver, "$receiver");
                $receiver.setOnSubscribeListener((b.c.a.b_2)(new b.c.a.b_2() {
                    public Object invoke(final Object arg) {
                        this.invoke((a.a.b.b_2) arg);
                        return l.aAB;
                    }

                    public final void invoke(a.a.b.b_2 disposable) {
                        // getView() can be null, so every view call is guarded.
                        MyMerchantsContract.MyMerchantsView view = MyMerchantsPresenterImpl.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                $receiver.setOnSuccessListener((b.c.a.b_2)(new b.c.a.b_2() {
                    public Object invoke(final Object arg) {
                        this.invoke((CommonResponse) arg);
                        return l.aAB;
                    }

                    public final void invoke(CommonResponse<MyMerchantRes> it) {
                        j.c(it, "it");
                        MyMerchantsContract.MyMerchantsView view = MyMerchantsPresenterImpl.this.getView();
                        if (view != null) {
                            // Loading is closed before the data is shown. The view is fetched
                            // again for each call rather than reused.
                            view.closeLoading();
                        }
                        view = MyMerchantsPresenterImpl.this.getView();
                        if (view != null) {
                            // The result may be null, and showMerchantInfo then leaves the screen
                            // unchanged.
                            view.showMerchantInfo(it.getResult());
                        }

                    }
                }));
                $receiver.setOnErrorListener((b.c.a.b_2)(new b.c.a.b_2() {
                    public Object invoke(Object arg) {
                        this.invoke((RequestError) arg);
                        return l.aAB;
                    }

                    public final void invoke(RequestError it) {
                        MyMerchantsContract.MyMerchantsView view = MyMerchantsPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = MyMerchantsPresenterImpl.this.getView();
                        if (view != null) {
                            // The toast text is the error's toString(). A null error passes null,
                            // which showToast skips.
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        }));
    }

    private MerchantService2 getMerchantModel() {
        b.c_2 lazyModel = this.merchantModel;
        e property = $$delegatedProperties[0];
        return (MerchantService2) lazyModel.getValue();
    }

    /**
     * This creates the merchant service for the activity that was passed to the presenter.
     */
    static final class MerchantModelFactory extends k implements b.c.a.a_2 {

        private final MyMerchantsActivity activity;
        MerchantModelFactory(MyMerchantsActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public Object invoke() {
            return this.createModel();
        }

        public final MerchantDataService createModel() {
            // The activity itself is handed to MerchantDataService.
            return new MerchantDataService((com.trello.rxlifecycle2.b_2) this.activity);
        }
    }

    static final e[] $$delegatedProperties = new e[]{
            (e)p.a((new n(p.D(MyMerchantsPresenterImpl.class), "merchantModel", "getMerchantModel()Lcom/talnevel/tgb/service/model/IMerchantModel;")))
    };


    public MyMerchantsPresenterImpl(MyMerchantsContract.MyMerchantsView view, MyMerchantsActivity activity) {
        super(view, activity);
        j.c(view, "view");
        j.c(activity, "activity");
        merchantModel = d_2.c((b.c.a.a_2) new MerchantModelFactory(activity));
    }
}
