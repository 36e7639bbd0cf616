package com.talnevel.tgb.entity.response

/**
 * 描述：查询下级店铺达标详情
 **/
data class SelectReachDetailsResponse(
        val relationType: String?//上下级标示（1上级 2下级）
        ,val shopId: String?,//店铺id
        val shopName: String?,//店铺名称
        val psamNo: String?,//设备号
        val preferentiaMark: String?,//是否减免（Y 减免 N 不减免）
        val dateTime: String?,//达标日期
        val targetAmount: String?,//达标金额
        val tradeAmount: String?,//当月交易金额
        val month: String?//当月交易数量
)
