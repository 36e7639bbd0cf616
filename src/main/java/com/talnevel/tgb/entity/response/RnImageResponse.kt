/*
 * Holds idNo, idName and picUrl as non-null Strings in one immutable value.
 */
package com.talnevel.tgb.entity.response

data class RnImageResponse(
    val idNo: String,
    val idName: String,
    val picUrl: String
)
