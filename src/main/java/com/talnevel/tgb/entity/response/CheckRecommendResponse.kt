package com.talnevel.tgb.entity.response

/**
 * @describe 推荐人信息
 */
data class CheckRecommendResponse(
    val recommendManName: String,
    val recommendManTel: String
)
