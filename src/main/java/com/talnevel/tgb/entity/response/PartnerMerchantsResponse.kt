/*
 * Holds an image resource id, label text and a changeable, nullable value.
 */
package com.talnevel.tgb.entity.response

/**
 * Only value is var, so it can be reassigned after construction.
 */
data class PartnerMerchantsResponse(
    val imageResId: Int,
    val text: String,
    var value: String?,
)
