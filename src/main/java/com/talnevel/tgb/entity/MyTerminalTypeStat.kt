package com.talnevel.tgb.entity

/**
 * 我的机具统计页的一行：状态名和数量
 */
data class MyTerminalTypeStat(
        val typeName: String,
        val typeCount: String
)
