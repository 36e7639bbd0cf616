/*
 * Defines the statistics view, which shows a main, secondary and tertiary value, each with its
 * change, and the four loads that fill that view for an organisation.
 */
package com.talnevel.tgb.ui.main.service;

import com.talnevel.tgb.core.base.BaseView;

public interface StatisticalTradingContract {

    interface StatisticalTradingView extends BaseView {

        // 统计值：主值及其涨幅、次级值及其涨幅、第三级值及其涨幅（终端统计无涨幅）
        void showStatistics(String main, String mainChange, String secondary, String secondaryChange,
                            String tertiary, String tertiaryChange);
    }

    public interface StatisticalTradingActions {

        // 交易额统计
        void loadTradeAmount(String orgId);
        // 新增商户统计
        void loadNewMerchant(String orgId);
        // 新增产品统计
        void loadNewProduct(String orgId);
        // 同伴数据统计
        void partnerStatistical(String orgId);

    }
}
