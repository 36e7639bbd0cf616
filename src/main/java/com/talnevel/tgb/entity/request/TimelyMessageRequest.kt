/*
 * Carries a single odSign value for a timely message request.
 */
package com.talnevel.tgb.entity.request

data class TimelyMessageRequest(
    val odSign: String
)
