/*
 * Declares the view callbacks that the partner screen's presenter uses to hand back partner
 * statistics and merchant statistics after a request succeeds.
 */
package com.talnevel.tgb.ui.main.partner;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.PartnerStatisticalResp;
import com.talnevel.tgb.entity.response.ShopStatisticalResp;

public interface PartnerContract {

    interface PartnerView extends BaseView {

        /**
         * 同伴数据统计
         */
        void showPartnerStatistical(PartnerStatisticalResp result);

        /**
         * 商户统计
         */
        void showShopStatistical(ShopStatisticalResp result);

    }
}
