package com.talnevel.tgb.entity.response

/**
 * 等级信息
 */
data class LevelInfo(
    /**
     * 等级ID
     */
    val id: String,
    /**
     * 等级名称
     */
    val starName: String,
    /**
     * 最小上标
     */
    val amountStart: String,
    /**
     * 最大上标
     */
    val amountEnd: String,
)
