/*
 * Declares the view side of the balance list screen. BalancePresenter pushes each loaded page with
 * its page index through showBalanceList, and calls hideLoading with the same index on failure.
 */
package com.talnevel.tgb.ui.business.service.balance;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.BalanceResponse;

import java.util.ArrayList;

public interface BalanceContract {

    interface BalanceView extends BaseView {
        void showBalanceList(CommonResponse<? extends ArrayList<BalanceResponse>> result, int index);

        void hideLoading(int index);
    }
}
