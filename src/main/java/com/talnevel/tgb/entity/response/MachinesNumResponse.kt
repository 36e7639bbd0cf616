/*
 * Wraps one device total, kept as a String that may be null.
 */
package com.talnevel.tgb.entity.response

data class MachinesNumResponse(
    /**
     * 	设备总数
     */
    val totalCount: String?
)
