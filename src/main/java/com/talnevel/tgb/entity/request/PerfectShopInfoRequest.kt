/*
 * Immutable request data: phoneNumber, merName and a province, city, county, town address, all
 * required strings.
 */
package com.talnevel.tgb.entity.request

data class PerfectShopInfoRequest(
        val phoneNumber: String,
        val merName: String,
        val province: String,
        val city: String,
        val county: String,
        val town: String
)
