/*
 * Presenter and view contract for the shop registration step: region lookup, shop name search and
 * submitting the shop.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.tgb.entity.response.ShopNameResponse;

public interface ShopRegisterContract {
    public interface ShopRegisterPresenter {
        /**
         * type is passed back to showRegion together with the loaded region, so the view knows
         * which picker to fill.
         */
        void loadRegions(String regionCode, int type);

        void loadShopNames(String keyword);

        void submitShop(String first, String second, String third, String fourth, String fifth, String sixth);
    }

    public interface ShopRegisterView extends BaseView {
        /**
         * Receives the type given to loadRegions along with the loaded RegionInfo.
         */
        void showRegion(int type, RegionInfo region);

        /**
         * Signals that a shop name search produced nothing to show.
         */
        void showShopEmpty();

        void showShopNames(ShopNameResponse response);
    }

}
