/*
 * Declares the partner migration contract between presenter and view. The presenter checks a
 * merchant's migration status, loads pages of partners filtered by a search key and other values,
 * and starts or retries a migration. The view receives list pages, page failures, the status check
 * result, and the success, error and completion of a migration.
 */
package com.talnevel.tgb.ui.business.service.partner;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.MerchantsMigrationCheckInfo;
import com.talnevel.tgb.entity.response.PartnerListInfo;

import java.util.ArrayList;

public interface PartnerMigrationContract {
    
    interface Presenter {
        void checkMigrationStatus(String merchantId);
        void loadPartnerList(String userId, String userType, String searchKey, String orgId, String userName, int page, int pageSize, boolean isNewSearch);
        void startMigration(String userId, String merchantId, String status);
        void retryMigration(String userId, String merchantId, String status);
    }

    interface View2 extends BaseView {
        void showPartnerList(CommonResponse<? extends ArrayList<PartnerListInfo>> data, int page); // 获取列表后回调
        void onPageLoadFailed(int page); // 加载列表失败后回调
        void showMigrationSuccess(String message);
        void showMigrationError(String errorMessage);
        void onMigrationComplete();
        void showMigrationCheck(MerchantsMigrationCheckInfo migrationCheckInfo);
    }
    
}
