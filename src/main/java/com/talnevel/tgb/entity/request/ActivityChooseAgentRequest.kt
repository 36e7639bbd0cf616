/*
 * Request pairing a required parentOrgId with nullable orgName and type strings.
 */
package com.talnevel.tgb.entity.request

data class ActivityChooseAgentRequest(val parentOrgId: String,val orgName :String?,val type:String?)
