package com.talnevel.tgb.entity.request

/**
 * @description EPOS交易查询Request
 */
data class SelectEposRequest(
    val orgId: String?,
    val preferentiaMark: String?,//优惠标志
    val cashbackTypes: List<String>?,//返现类型值
    val day: String?,//日期
    val month: String?,//月份
    val shopName: String?,//商户名称
)
