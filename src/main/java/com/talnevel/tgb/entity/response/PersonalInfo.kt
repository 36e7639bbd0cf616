/*
 * Wraps one non-null String, userImg, in a data class compared by value.
 */
package com.talnevel.tgb.entity.response

data class PersonalInfo(
        val userImg: String
)
