/*
 * Holds three nullable strings; data-class equality compares every field by value.
 */
package com.talnevel.tgb.entity.request

data class SelectReachDetailsRequest(
    val orgId: String?,
    val stage: String?,
    val targetStatus:String?
)
