package com.talnevel.tgb.entity.request

/**
 * direction and endTime are var, and changing them also changes the generated equals and hashCode.
 */
data class BalanceDetailRequest(
        val orgId: String,//	用户ID
        var direction: String,//	方向
        val startTime: String,//	开始时间
        var endTime: String//	结束时间
)
