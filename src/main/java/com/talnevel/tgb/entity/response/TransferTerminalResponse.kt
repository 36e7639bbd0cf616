package com.talnevel.tgb.entity.response

/**
 * 商户交割
 */
data class TransferTerminalResponse(
        val migrationResult: String // 交割结果
)
