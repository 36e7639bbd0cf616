/*
 * Immutable holder of eight terminal figures, each a nullable String, so any may be missing or
 * non-numeric.
 */
package com.talnevel.tgb.entity.response

/**
 * Parse a field before doing arithmetic with it.
 */
data class PerformanceTerminalResponse(
    val directBindTerminalNum: String?,
    val directDepositTerminalsNum: String?,
    val directNoDepositNum: String?,
    val bindTerminalNum: String?,
    val depositTerminalsNum: String?,
    val noDepositNum: String?,
    val noDepositTerminalNum: String?,
    val activateTerminalNum: String?

)
