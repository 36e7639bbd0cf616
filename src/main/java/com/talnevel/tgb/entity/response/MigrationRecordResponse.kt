/*
 * Holds shop name, in-org code and name, and creation time, all as non-null strings.
 */
package com.talnevel.tgb.entity.response

data class MigrationRecordResponse(
    val shopName : String,
    val inOrgCode : String,
    val inOrgName : String,
    val createTime : String
)
