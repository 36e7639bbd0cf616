/*
 * Holds six nullable strings; as a data class, equality compares all six.
 */
package com.talnevel.tgb.entity.request

data class SelectMposRequest(
    val orgId: String?,
    val preferentiaMark: String?,
    val cashbackType: String?,
    val day: String?,
    val month: String?,
    val shopName: String?
)
