/*
 * Declares the paged partner-list contract. The presenter loads one page using filters and paging
 * values. The view then shows that page's response, or is told which page failed.
 */
package com.talnevel.tgb.ui.business.service.partner;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.PartnerListInfo;

import java.util.ArrayList;

public interface PartnerListContract {

    interface View2 extends BaseView {
        void onPageLoadFailed(int page);

        void showPartnerList(CommonResponse<? extends ArrayList<PartnerListInfo>> data, int page);
    }

    interface Presenter {
        void loadPartnerList(boolean refresh, String orgId, String userId, String userType, String userName, String relationType, int page, int pageSize, boolean showLoading);
    }
}
