/*
 * Holds only cardType as a non-null String, compared by value.
 */
package com.talnevel.tgb.entity.response

data class RealNameAuth(
        val cardType: String
)
