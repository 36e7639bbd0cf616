package com.talnevel.tgb.entity.common

import java.io.Serializable

/**
 * 描述
 * 公共响应模板
 * [T] 响应数据泛型
 */
data class CommonResponse<out T> constructor(
    val meta: ResponseMeta,
    val result: T?,
    val message: ErrorMessage?,
    val page: ResponsePage?
): Serializable
