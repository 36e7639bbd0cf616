/*
 * Holds two strings that Kotlin requires to be non-null at construction.
 */
package com.talnevel.tgb.entity.request

data class SelectShopStatRequest(
    val orgId: String,
    val relationType: String
)
