/*
 * Immutable holder of seven non-null string fields describing one shop's migration check entry.
 */
package com.talnevel.tgb.entity.response

data class MerchantsMigrationCheckInfo(
    val shopName:String,
    val orgCode:String,
    val orgName:String,
    val shopId:String,
    val orgId:String,
    val recvOrg:String,
    val shopMigrateConfirm:String
)
