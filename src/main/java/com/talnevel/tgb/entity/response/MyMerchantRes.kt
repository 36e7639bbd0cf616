package com.talnevel.tgb.entity.response

/**
 * My商户交易金额
 */
data class MyMerchantRes(
    val tradingYesterday: String, //昨日
    val lastMonthTrading: String, //上月
)
