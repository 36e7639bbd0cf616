/*
 * Holds three terminal counts as strings: overall, own and child.
 */
package com.talnevel.tgb.entity.response

data class TerminalStatisticsResp(
    val allNum: String,
    val mine: String,
    val child: String
)
