/*
 * Request wrapping a single non-null orgId string, compared by value.
 */
package com.talnevel.tgb.entity.request

data class AgentRequest(val orgId:String)
