package com.talnevel.tgb.entity.response

/**
 * @classname PerformanceResponse
 * @description 绩效查询数据
 */
data class PerformanceResponse(val data: String?, val text: String?) {
}
