/*
 * Carries a single hasMsg flag as a non-null String, not a Boolean.
 */
package com.talnevel.tgb.entity.response

data class InsertReadLogResponse(
        val hasMsg: String       // 是否还有信息
)
