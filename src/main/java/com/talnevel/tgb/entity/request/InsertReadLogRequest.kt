package com.talnevel.tgb.entity.request

/**
 * Pairs one message id with one user id. Both fields are required strings.
 */
data class InsertReadLogRequest(
    val msgId: String,//	消息id	string
    val userId: String,//用户id
)
