/*
 * Bundles an org id, a share type and an odId into one immutable request value.
 */
package com.talnevel.tgb.entity.request

data class UserShareUrlRequest
(
    val orgId: String,
    val shareType: String,
    val odId: String
)
