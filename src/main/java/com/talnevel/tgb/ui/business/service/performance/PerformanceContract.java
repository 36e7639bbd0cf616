/*
 * Links the performance screen to its data loader: each Presenter load method starts a request,
 * and the answer comes back through the View method for the same kind of data, with the posType
 * passed along. The trading, shop and terminal loads take an org number and an org-or-member flag.
 * The two return loads take a user id.
 */
package com.talnevel.tgb.ui.business.service.performance;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.tgb.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.tgb.entity.response.PerformanceShopResponse;
import com.talnevel.tgb.entity.response.PerformanceTerminalResponse;
import com.talnevel.tgb.entity.response.PerformanceTradingResponse;

public interface PerformanceContract {

    interface Presenter {

        void loadTradingData(String organNo, String orgOrMem, String posType);

        void loadShopData(String organNo, String orgOrMem, String posType);

        void loadTerminalData(String organNo, String orgOrMem, String posType);

        void loadDirectlyReturnData(String userId, String posType);

        void loadPartnerReturnData(String userId, String posType);
    }

    interface View extends BaseView {

        void tradingSuccess(PerformanceTradingResponse response, String posType);

        void shopSuccess(PerformanceShopResponse response, String posType);

        void terminalSuccess(PerformanceTerminalResponse response, String posType);

        void directlyReturnSuccess(PerformanceDirectlyReturnResponse response, String posType);

        void partnerReturnSuccess(PerformancePartnerReturnResponse response, String posType);
    }

}
