/*
 * Immutable request carrying one required organization id string, with no defaults.
 */
package com.talnevel.tgb.entity.request

data class IntegralDetailRequest(
    val orgId: String,//	机构id	string
)
