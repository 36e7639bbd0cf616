/*
 * Wraps one organisation id string, the only field of a terminal-info request.
 */
package com.talnevel.tgb.entity.request

data class TerminalInfoRequest(val orgId: String)
