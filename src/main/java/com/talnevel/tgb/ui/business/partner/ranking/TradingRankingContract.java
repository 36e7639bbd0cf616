/*
 * Declares the callbacks a ranking view takes beyond BaseView: a list result or an error, each
 * with an int that TradingRankingPresenter fills with the requested page.
 */
package com.talnevel.tgb.ui.business.partner.ranking;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.TransactionNumberResponse;

import java.util.ArrayList;

public interface TradingRankingContract {
    interface View2 extends BaseView {

        void onRequestError(int type);

        void showRankingList(CommonResponse<? extends ArrayList<TransactionNumberResponse>> response, int type);

    }
}
