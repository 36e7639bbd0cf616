/*
 * Identifies one pushed message log by an id that may be null.
 */
package com.talnevel.tgb.entity.request

data class TimelyMessageDetailsRequest(
    val pushMessageLogId: String?
)
