/*
 * Holds a user's profile, organisation, bank card and balance fields as one Serializable value,
 * and its var fields can be changed in place after it is built.
 */
package com.talnevel.tgb.entity.request

import java.io.Serializable

/**
 * Flags, amounts and ids are all kept as strings, and hasMsg is the only Int field.
 */
data class UserInfo (
    val userId: String,
    val phoneNumber: String,
    var pic: String?,
    var nickName: String?,
    val recommendCode: String,
    val identityNo: String?,
    val userName: String?,
    val userType: String,
    val isAuth: String,
    val agentType: String?,
    val orgId: String?,
    var orgName: String?,
    val orgCode: String?,
    var bankName: String?,
    var bankCardNo: String?,
    var bankBranchName: String?,
    var agentCerStatus: String?,
    val balance: String?,
    val userStar: String?,
    val hasMsg: Int,
    var adsUrl: String?,
    var userEmail: String?,
    var hasWithdrawPwd: String?,
    var isLogistics: String?,
    var customService: Map<String, String>?,
    var bankLogo: String?,
    val userStars: Map<String, String>?

)  : Serializable {
    companion object {
        private const val serialVersionUID = 1L   //序列化需要记住的唯一标识
    }
}
