/*
 * Pairs a non-null orgId with a non-null relationType string.
 */
package com.talnevel.tgb.entity.request

data class MachinesDeviceNumRequest(
    val orgId: String,
    val relationType: String
)
