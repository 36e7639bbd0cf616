/*
 * Holds terminal counts: total, bound and unbound must be given; activation, reached, failure and
 * deposit counters default to zero.
 */
package com.talnevel.tgb.entity.response

/**
 * Most counters are var and can be reassigned later; the fourth and series deposit counts are val,
 * fixed at construction.
 */
data class TerminalInfoResponse (
        val terminalNum : Int,
        val bindNum : Int,
        val unbindNum : Int,
        var activatedNum : Int = 0,
        var noActivatedNum : Int = 0,
        var reachedNum : Int = 0,
        var noReachedNum : Int = 0,
        var failureNum : Int = 0,
        var phaseDepositCount : Int = 0,
        var phaseNotDepositCount : Int = 0,
        var secondDepositCount : Int = 0,
        var secondNotDepositCount : Int = 0,
        var thirdDepositCount : Int = 0,
        var thirdNotDepositCount : Int = 0,
        var havefailureNum : Int =0,
        val fourthDepositCount : Int = 0,
        val fourthNotDepositCount : Int = 0,
        val seriesDepositCount : Int = 0

)
