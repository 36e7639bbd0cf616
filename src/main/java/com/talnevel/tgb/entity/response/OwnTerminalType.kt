package com.talnevel.tgb.entity.response

/**
 * 自有机具型号（terminal/inquiryTerminalAbbreviation 的列表项）
 */
data class OwnTerminalType(
        val terminalAbbre: String?
)
