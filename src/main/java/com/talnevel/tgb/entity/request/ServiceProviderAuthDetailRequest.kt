/*
 * Holds one required string; instances with the same value compare equal.
 */
package com.talnevel.tgb.entity.request

data class ServiceProviderAuthDetailRequest(
    val orgId: String
)
