package com.talnevel.tgb.entity.response

/**
 * Function:代理商代推荐码列表
 *
 */
data class AgentRecommendTicketResponse(
    val isChecked: Boolean? = false,
    val name: String?
)
