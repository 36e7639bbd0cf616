/*
 * Holds new and confirmation withdrawal passwords; nothing here checks that they match.
 */
package com.talnevel.tgb.entity.request

data class SetWithdrawalPasswordRequest(
    val phoneNumber: String,
    val userId: String,
    val newWithdrawPwd: String,
    val confirmWithdrawPwd: String
)
