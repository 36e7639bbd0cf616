package com.talnevel.tgb.entity.common

/**
 * 描述
 * 按名称查询的请求模板
 */
data class CommonOdNameReq(
    val odName:String
)
