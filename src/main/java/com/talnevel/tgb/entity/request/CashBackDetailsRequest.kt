/*
 * Immutable holder of one orgId that, unlike sibling requests, may be null.
 */
package com.talnevel.tgb.entity.request

data class CashBackDetailsRequest(val orgId: String?)
