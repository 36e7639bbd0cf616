/*
 * Pairs a non-null message text with a non-null url string.
 */
package com.talnevel.tgb.entity.response

data class HeadlinesResponse(val msgContent: String,
                             val url: String)
