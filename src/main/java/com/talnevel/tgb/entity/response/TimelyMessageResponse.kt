/*
 * Holds a message record's fields, all non-null strings; the data class supplies equality, hashing
 * and copy.
 */
package com.talnevel.tgb.entity.response

data class TimelyMessageResponse(
        val pushMessageLogId: String,
        val content: String,
        val contentTitle: String,
        val titleType: String,
        val userName: String,
        val odSign: String,
        val createTime: String,
        val readStatus: String
)
