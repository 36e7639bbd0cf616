/*
 * Wraps a single phone number as one immutable request value.
 */
package com.talnevel.tgb.entity.request

data class UserInfoRequest
(
    val phoneNumber: String
        )
