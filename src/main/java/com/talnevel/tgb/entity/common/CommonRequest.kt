package com.talnevel.tgb.entity.common

/**
 * 描述
 * 公共请求模板
 * [T] 业务请求参数
 */
data class CommonRequest<out T> @JvmOverloads constructor(
    val meta: RequestMeta,
    val data:T,
    val page: RequestPage?=null
)
