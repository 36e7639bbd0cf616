/*
 * Declares the home screen's view contract: a base view that can show banner and headline lists
 * and one institutions response, and can turn a refreshing indicator on or off.
 */
package com.talnevel.tgb.ui.main.home;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.tgb.entity.response.HeadlinesResponse;

import java.util.List;

public interface HomeInfoContract {
    public interface HomeView extends BaseView {
        void showBanners(List<BannerAdvertisingResponse> responses);
        void showHeadlines(List<HeadlinesResponse> responses);
        void showInstitutions(BaoShiJieInstitutionsResponse response);

        void setRefreshing(boolean refreshing);
    }
}
