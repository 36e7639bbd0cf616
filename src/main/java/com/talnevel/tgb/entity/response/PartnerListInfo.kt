package com.talnevel.tgb.entity.response

/**
 * 合伙人列表信息
 * @param userId 合伙人ID
 * @param userName 合伙人账户
 * @param isAuth 是否认证
 */
data class PartnerListInfo(
    val id: String,
    val userId: String,
    val userName: String,
    val isAuth: String,
    val mercStatus: String?,
    val orgStar: String?,
    val backStatus: String?,
    val recordStatus: String?,
    var isChecked: Boolean = false
)
