package com.talnevel.tgb.entity.request

/**
 *   合作伙伴列表 param
 */
data class PartnerListRequest(
        val orgId: String,
        val userId: String,
        val userType: String,
        val userName: String,
        val relationType: String?
)
