package com.talnevel.tgb.entity.request

/**
 *  合作伙伴详情
 */
data class PartnerDetailRequest(
        val id: String,
        val userId: String,
        val userType: String,
        val relationType: String?
)
