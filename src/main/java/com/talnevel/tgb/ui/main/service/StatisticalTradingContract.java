package com.talnevel.tgb.ui.main.service;

import com.talnevel.tgb.core.base.BaseView;

public interface StatisticalTradingContract {

    interface StatisticalTradingView extends BaseView {

    }

    /**
     * Actions for the trading statistics screen; each one takes the org id that statistics are
     * requested for.
     */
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
