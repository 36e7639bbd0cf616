/*
 * Loads recommended coupons page by page. loadCoupons sends the request through a lazily created
 * service and registers handlers that forward the response or the error to the view. Unlike the
 * document presenter, no loading indicator is shown or closed, so the start handler does nothing.
 */
package com.talnevel.tgb.ui.business.home.activity;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.MyRecommendCouponRequest;
import com.talnevel.tgb.service.api.RecommendCouponService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class RecommendCouponPresenter extends BasePresenter<RecommendCouponContract.View2, UenBaseActivity> implements RecommendCouponContract.Presenter {
    /**
     * Built by RecommendModelFactory on the first getRecommendService call, then reused for every
     * later load.
     */
    private final Lazy modelLazy;

    @Override
    public void loadCoupons(MyRecommendCouponRequest data, final RequestPage page) {
        getRecommendService().queryRecommendCoupons(data, page, callback -> {

            // No action on subscribe
            callback.onStart(d -> Unit.INSTANCE);

            callback.onSuccess(t -> {
                RecommendCouponContract.View2 v = getView();
                // When the view is null the result is dropped silently.
                if (v != null)
                    v.showCoupons((CommonResponse) t, page.getPageNumber());
                return Unit.INSTANCE;
            });

            callback.onError(e -> {
                RecommendCouponContract.View2 v = getView();
                if (v != null) {
                    // A null error yields a null message, and the page number tells the view which
                    // page failed.
                    v.showToast(e == null ? null : e.toString());
                    v.onCouponsFailed(page.getPageNumber());
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    private RecommendCouponService getRecommendService() {
        return (RecommendCouponService) modelLazy.getValue();
    }

    public RecommendCouponPresenter(RecommendCouponContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        modelLazy = LazyKt.lazy(new RecommendModelFactory(activity));
    }
}
