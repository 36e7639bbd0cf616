/*
 * Pairs a nullable data type string with a nullable stage number.
 */
package com.talnevel.tgb.entity.bean

data class EventTerminalDataType(val dataType: String?,val stage:Int?)
