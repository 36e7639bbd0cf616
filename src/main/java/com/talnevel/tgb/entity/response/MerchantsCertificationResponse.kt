package com.talnevel.tgb.entity.response

/**
 *商户验证返回类
 */
data class MerchantsCertificationResponse(
        val relationType: String?, //属性
        val mercName: String?, //商户名称
        val devNo: String?, //终端编号
        val certTime: String? //验证日期
)
