/*
 * Immutable data class bundling a user's real name, identity number, three photo strings and
 * userId.
 */
package com.talnevel.tgb.entity.request

data class AuthRequest (
        val userRealName: String,
        val identityNo: String,
        val frontPhoto: String,
        val reversePhoto: String,
        val handsetPhoto: String,

        val userId:String

)
