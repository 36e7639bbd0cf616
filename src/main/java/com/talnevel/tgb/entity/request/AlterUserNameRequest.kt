package com.talnevel.tgb.entity.request

/**
 * Request pairing an orgId with an orgName, both required non-null strings.
 */
data class AlterUserNameRequest (val orgId:String,val orgName:String)
