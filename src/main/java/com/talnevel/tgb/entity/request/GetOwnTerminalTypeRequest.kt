/*
 * Immutable request pairing a required orgId with relationType, defaulting to "01" when omitted.
 */
package com.talnevel.tgb.entity.request

data class GetOwnTerminalTypeRequest(
    val orgId: String,//	机构id	string
    val relationType: String = "01",
)
