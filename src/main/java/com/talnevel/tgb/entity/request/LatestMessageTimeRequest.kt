/*
 * Immutable value wrapping one non-null odSign string.
 */
package com.talnevel.tgb.entity.request

data class LatestMessageTimeRequest(
    val odSign: String
)
