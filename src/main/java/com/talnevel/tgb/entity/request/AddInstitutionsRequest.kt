/*
 * Request holding orgCode, orgUserNo and orgUserPassword, all required non-null strings.
 */
package com.talnevel.tgb.entity.request

data class AddInstitutionsRequest (val orgCode:String,val orgUserNo:String,val orgUserPassword:String)
