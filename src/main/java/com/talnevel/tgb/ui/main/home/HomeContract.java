/*
 * Declares the contract between the home screen's view and its presenter. The view, which also has
 * the BaseView members, receives banner, shop and trajectory lists to display. The presenter is
 * told when loading starts, when it finishes and when the query text changes.
 */
package com.talnevel.tgb.ui.main.home;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.entity.response.HomeTerminalShopInfo;
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse;

import java.util.List;

public interface HomeContract {
    interface HomeView extends BaseView {
        /**
         * 显示Banner数据
         */
        void showBanners(List<BannerAdvertisingResponse> data);
        /**
         * 显示Shops数据
         */
        void showShops(List<HomeTerminalShopInfo> data);
        /**
         * 显示Trajectories数据
         */
        void showTrajectories(List<LogisticsTrajectoryResponse> data);
    }

    interface HomePresenter {
        void onLoadStart();
        void onLoadFinish();
        void onQueryChanged(String query);
    }
}
