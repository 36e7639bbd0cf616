package com.talnevel.tgb.entity.request

/**
 *   查询推广二维码
 */
data class PushQueryRequest(val agentRegisterUserId: String?)
