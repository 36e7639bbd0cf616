package com.talnevel.tgb.entity.request

/**
 * @description 好友统计Request
 */
data class SelectFriendStatRequest(
    val orgId: String//用户编号
)
