package com.talnevel.tgb.entity.response

/**
 * 获取消息或推送最新时间
 *
 */

data class LatestMessageTimeResponse(
    val pushMaxTime: String?,
    val messageMaxTime: String?
)
