package com.talnevel.tgb.entity.request

/**
 *   合作伙伴 曲线图 param
 */

data class PartnerLineChartRequest(
        val timeType: Int,
        val orgId: String
)
