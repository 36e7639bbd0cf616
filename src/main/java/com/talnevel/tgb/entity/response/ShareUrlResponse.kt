/*
 * Carries a share URL plus orgId, shareType and odId, all non-null strings.
 */
package com.talnevel.tgb.entity.response

data class ShareUrlResponse(
    val shareUrl: String,
    val orgId: String,
    val shareType: String,
    val odId: String
)
