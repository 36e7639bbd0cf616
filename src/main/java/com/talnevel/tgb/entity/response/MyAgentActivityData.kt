/*
 * One activity stage entry whose six fields are all nullable, so readers must handle absent
 * values.
 */
package com.talnevel.tgb.entity.response

data class MyAgentActivityData(
    val startTime: String?,
    val endTime: String?,
    val startTimeStr: String?,
    val endTimeStr: String?,
    val stage:String?,//活动阶段
    val targetStatus:String?//目标完成状态
)
