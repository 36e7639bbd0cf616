/*
 * Holds a single nullable string, availableTerminals, which may be absent.
 */
package com.talnevel.tgb.entity.response

data class GetTerminalCountInfo (
        val availableTerminals:String?
        )
