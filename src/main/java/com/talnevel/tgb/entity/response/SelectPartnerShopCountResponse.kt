package com.talnevel.tgb.entity.response

/**
 * 描述：合伙人店铺统计
 **/
data class SelectPartnerShopCountResponse(
        val friendCountTotal: String?,//已发展好友总数
        val friendAddMonth: String?,//好友净增人数(本月)
        val friendSubordinate: String?,//发展下级人数（间接）
        val friendSubDirectly: String?,//发展下级人数（直接）

        val shopCountTotal: String?,//已发展店铺总数
        val shopAddMonth: String?,//发展店铺总数（本月）
        val shopSubordinate: String?,//发展店铺总数（下级）
        val shopSubDirectly: String?//发展店铺总数（直接）
)
