package com.talnevel.tgb.entity.response

/**
 * 批量划拨结果，migrationResult 为显示给用户的结果文字
 */
data class BatchTranfersTerminalInfo(
        val migrationResult: String?
)
