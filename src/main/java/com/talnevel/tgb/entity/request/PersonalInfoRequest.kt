package com.talnevel.tgb.entity.request

/**
 *   个人信息修改的模型
 */
data class PersonalInfoRequest(
        val avatarAddress: String,
        val nickname: String
)
