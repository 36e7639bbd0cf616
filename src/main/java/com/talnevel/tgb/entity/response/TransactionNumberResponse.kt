package com.talnevel.tgb.entity.response

/**
 * 交易次数统计列表
 */
data class TransactionNumberResponse(
        val orgId: String, // 机构ID
        val userId: String, // 用户ID
        val userName: String, // 用户名
        val tradeAmount: String, // 交易总额|次数
        val friendNum: String // 直推人数
)
