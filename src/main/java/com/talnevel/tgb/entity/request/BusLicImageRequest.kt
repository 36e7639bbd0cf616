/*
 * Immutable value holder wrapping one non-null avatarAddress string, compared by value.
 */
package com.talnevel.tgb.entity.request

data class BusLicImageRequest(
        val avatarAddress: String
)
