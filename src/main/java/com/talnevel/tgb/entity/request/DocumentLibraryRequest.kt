/*
 * Carries two nullable sort-order settings and a status defaulting to "1".
 */
package com.talnevel.tgb.entity.request

data class DocumentLibraryRequest(
        val dateOrder: String?,//:时间排序
        val timesOrder: String?,//:次数排序
        val dataStatus: String = "1"//:审核状态
)
