package com.talnevel.tgb.ui.business.money.register;

import b.c.b.n;
import b.c.b.p;
import b.e.e;
import b.l;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.MerchantTotalRequest;
import com.talnevel.tgb.entity.response.MerchantStatusCountInfo;
import com.talnevel.tgb.service.model.IMerchantModel;
import com.talnevel.tgb.ui.base.UenBaseActivity;

/**
 * 商户状态统计
 */
public final class MerchantStatusPresenter extends BasePresenter<MerchantRegisterContract.MerchantCountView, UenBaseActivity> implements MerchantRegisterContract.MerchantPresenter {

    static final e[] $$delegatedProperties = {(e) p.a(new n(p.D(MerchantStatusPresenter.class), "merchantModel",
            "getMerchantModel()Lcom/talnevel/tgb/service/model/IMerchantModel;"))};

    /**
     * Set once in the constructor from a MerchantModelFactory bound to the activity, and read only
     * through getMerchantModel.
     */
    private final b.c_2 merchantModelLazy;

    public MerchantStatusPresenter(MerchantRegisterContract.MerchantCountView view, UenBaseActivity activity) {
        super(view, activity);
        merchantModelLazy = b.d_2.c(new MerchantModelFactory(activity));
    }

    /**
     * When silent is true, no loading indicator is shown, and on success or error the view gets
     * onStatsEmpty instead of closeLoading. This keeps showLoading and closeLoading paired in the
     * non-silent case.
     */
    @Override
    public void loadStats(String orgId, final boolean silent) {
        getMerchantModel().getMerchantStatusCount(orgId, new b.c.a.b_2<CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>>, l>() {
            public l invoke(CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>> dispatcher) {
                // Runs when the request is subscribed. It only shows the loading indicator for
                // non-silent calls.
                dispatcher.setOnSubscribeListener(new b.c.a.b_2<a.a.b.b_2, l>() {
                    public l invoke(a.a.b.b_2 disposable) {
                        if(!silent){
                            // getView() is read again at each step and may return null once the
                            // view is detached, so every view call is guarded.
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.showLoading();
                        }
                        return l.aAB;
                    }
                });

                dispatcher.onSubscribe(new b.c.a.b_2<CommonResponse<MerchantStatusCountInfo>, l>() {
                    public l invoke(CommonResponse<MerchantStatusCountInfo> it) {
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.closeLoading();
                        }else {
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.onStatsEmpty();
                        }

                        // The result is passed on in both modes, after the loading or empty state
                        // has been settled.
                        MerchantRegisterContract.MerchantCountView view = getView();
                        if (view != null) view.showStatusCount(it.getResult());

                        return l.aAB;
                    }
                });

                dispatcher.setOnErrorListener(new b.c.a.b_2<ApiException, l>() {
                    public l invoke(ApiException error) {
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.closeLoading();
                        }else {
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.onStatsEmpty();
                        }
                        MerchantRegisterContract.MerchantCountView view = getView();
                        // A null error produces a null toast message rather than a failure here.
                        if (view != null) view.showToast(error != null ? error.toString() : null);
                        return l.aAB;
                    }

                });
                return l.aAB;
            }
        });

    }


    /**
     * Follows the same flow as loadStats, but builds its request from MerchantTotalRequest through
     * getMerchantTotal. Both methods end in showStatusCount, so the view cannot tell which call
     * produced the data.
     */
    @Override
    public void loadTotal(MerchantTotalRequest data, final boolean silent) {
        getMerchantModel().getMerchantTotal(data, new b.c.a.b_2<CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>>, l>() {
            public l invoke(CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>> dispatcher) {
                dispatcher.setOnSubscribeListener(new b.c.a.b_2<a.a.b.b_2, l>() {
                    public l invoke(a.a.b.b_2 disposable) {
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.showLoading();
                        }
                        return l.aAB;
                    }
                });

                dispatcher.onSubscribe(new b.c.a.b_2<CommonResponse<MerchantStatusCountInfo>, l>() {
                    public l invoke(CommonResponse<MerchantStatusCountInfo> it) {
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.closeLoading();
                        }else {
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.onStatsEmpty();
                        }

                        MerchantRegisterContract.MerchantCountView view = getView();
                        if (view != null) view.showStatusCount(it.getResult());

                        return l.aAB;
                    }
                });

                dispatcher.setOnErrorListener(new b.c.a.b_2<ApiException, l>() {
                    public l invoke(ApiException error) {
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.closeLoading();
                        }else {
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.onStatsEmpty();
                        }
                        MerchantRegisterContract.MerchantCountView view = getView();
                        if (view != null) view.showToast(error != null ? error.toString() : null);
                        return l.aAB;
                    }

                });
                return l.aAB;
            }
        });

    }


    /**
     * Every call returns the value held by merchantModelLazy, which was built from the activity
     * given to the constructor.
     */
    private IMerchantModel getMerchantModel() {
        b.c_2 lazy = this.merchantModelLazy;
        e property = $$delegatedProperties[0];
        return (IMerchantModel) lazy.getValue();
    }


}
