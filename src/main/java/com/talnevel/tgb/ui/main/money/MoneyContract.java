/*
 * Defines the money page contract. The presenter loads banners by user identity, headlines and
 * institutions by org id, and logistics with no argument. The view has one display callback for
 * each kind of data.
 */
package com.talnevel.tgb.ui.main.money;

import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.tgb.entity.response.HeadlinesResponse;
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse;
import com.talnevel.tgb.core.base.BaseView;

import java.util.List;

/**
 * @Description: 赚钱页面
 */
public interface MoneyContract {

    interface View2 extends BaseView {
        //轮播广告
        void showBanners(List<BannerAdvertisingResponse> bannerAdvertisingResponseList);

        //显示通知消息
        void showHeadlines(List<HeadlinesResponse> headlinesResponseList);

        //显示物流信息
        void showLogistics(List<LogisticsTrajectoryResponse> logisticsTrajectoryResponseList);

        //显示机构信息
        void onInstitutionsLoaded(BaoShiJieInstitutionsResponse baoShiJieInstitutionsResponseList);
    }

    /**
     * Each method takes only the filter its query needs; loadLogistics takes none.
     */
    interface Presenter {
        //轮播广告
        void loadBanners(String userIdentity);

        //显示通知消息
        void loadHeadlines(String orgId);

        //显示物流信息
        void loadLogistics();

        //查询机构信息
        void loadInstitutions(String orgId);
    }
}
