package com.talnevel.tgb.entity.response

/**
 * Function:收益界面列表数据
 *
 */
data class AgentBaseIncome(
    val totalTransactions: Double = 0.00,//总交易额
    val totalIncome: Double = 0.00,//总收益
    val totalNewShopNum: String?,//新增商户数
    val totalNewAgentNum: String?,//新增代理商数
    val totalBindTerminalNum: String?//新增绑定终端数
)
