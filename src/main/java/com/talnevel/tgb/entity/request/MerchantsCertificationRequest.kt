/*
 * Holds nullable orgId and certification strings with no defaults, so both must be passed.
 */
package com.talnevel.tgb.entity.request

data class MerchantsCertificationRequest(
    val orgId: String?,
    val certification: String?,
)
