/*
 * Pairs the merchants presenter, which queries by orgId, with the view that renders the returned
 * MyMerchantRes.
 */
package com.talnevel.tgb.ui.business.money.merchants;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.MyMerchantRes;

public interface MyMerchantsContract {

    interface MyMerchantsPresenter {
        void queryMerchantInfo(String orgId);
    }

    interface MyMerchantsView extends BaseView {
        void showMerchantInfo(MyMerchantRes data);
    }


}
