/*
 * Immutable value pairing an odName string with a type string.
 */
package com.talnevel.tgb.entity.request

data class InvitedJoinRequest(
    val odName: String,
    val type: String
)
