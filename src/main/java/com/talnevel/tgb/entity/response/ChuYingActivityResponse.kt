/*
 * Holds an activity stage's time span, two status strings and a day count.
 */
package com.talnevel.tgb.entity.response

data class ChuYingActivityResponse(
    val stage : Int,
    val startTimeStr : String,
    val endTimeStr : String,
    val targetStatus : String,
    val totalStatus : String,
    val days : Int
)
