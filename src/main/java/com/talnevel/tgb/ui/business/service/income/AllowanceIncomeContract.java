/*
 * Declares the pair used by the allowance detail screen: the presenter side is asked to load
 * allowances for an organization id and a month, and the view side receives the resulting list
 * through showAllowances.
 */
package com.talnevel.tgb.ui.business.service.income;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.AllowanceDetailInfo;

import java.util.ArrayList;

public interface AllowanceIncomeContract {

    public static interface AllowanceIncomePresenter {
        /**
         * 获取津贴列表
         * @param orgID 机构id
         * @param month 月份
         */
        public void loadAllowanceDetails(String orgID, String month);
    }

    public static interface AllowanceIncomeView extends BaseView {
        public void showAllowances(ArrayList<AllowanceDetailInfo> allowances);
    }
}
