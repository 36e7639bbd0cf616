package com.talnevel.tgb.entity.request

/**
 * Request pairing a non-null orgId with a non-null tradeMonth string.
 */
data class AllowanceDetailRequest(val orgId:String,val tradeMonth:String)
