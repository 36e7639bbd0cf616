/*
 * Describes one terminal with string fields; only isChecked is mutable, starting false unless
 * given.
 */
package com.talnevel.tgb.entity.response

data class TerminalInfo(
    val devNo: String,
    val time: String,
    val devStatus: String,
    var isChecked: Boolean = false,
    val depositStatus: String,
    val preferentiaMark: String,
    val stageInfo: String,
    val cashPledge: String
)
