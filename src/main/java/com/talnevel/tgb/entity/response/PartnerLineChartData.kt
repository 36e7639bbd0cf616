package com.talnevel.tgb.entity.response

/**
 * 合伙人交易折线图：合计交易额和按日的点
 */
data class PartnerLineChartData(
        val tradeAmount: String?,
        val charList: List<PartnerTradePoint>?
)

/**
 * 折线图上一天的交易额（tradeDate 为 yyyy-MM-dd）
 */
data class PartnerTradePoint(
        val tradeDate: String,
        val tradeAmount: String?
)
