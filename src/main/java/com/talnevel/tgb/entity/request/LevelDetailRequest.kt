/*
 * Holds a nullable orgId and a nullable orgName, which defaults to null when omitted.
 */
package com.talnevel.tgb.entity.request

data class LevelDetailRequest(
    val orgId: String?,
    val orgName: String? = null
)
