/*
 * Pairs the view callbacks that receive merchant status counts or an empty result with the
 * presenter calls that request them, either by orgId or by a totals request, each with an
 * isLoadMore flag.
 */
package com.talnevel.tgb.ui.business.money.register;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.request.MerchantTotalRequest;
import com.talnevel.tgb.entity.response.MerchantStatusCountInfo;

public interface MerchantRegisterContract {

    public interface MerchantCountView extends BaseView {
        void onStatsEmpty();

        void showStatusCount(MerchantStatusCountInfo statusCountInfo);
    }

    public interface MerchantPresenter {
        void loadStats(String orgId, boolean isLoadMore);

        void loadTotal(MerchantTotalRequest request, boolean isLoadMore);
    }
}
