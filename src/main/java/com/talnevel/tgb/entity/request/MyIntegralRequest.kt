/*
 * Holds one required, non-null organization id for an integral query.
 */
package com.talnevel.tgb.entity.request

data class MyIntegralRequest(
        val orgId: String//机构id
)
