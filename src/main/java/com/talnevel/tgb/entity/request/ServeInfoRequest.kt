/*
 * Wraps a single non-null string, so null cannot be passed.
 */
package com.talnevel.tgb.entity.request

data class ServeInfoRequest(
    val orgId: String
)
