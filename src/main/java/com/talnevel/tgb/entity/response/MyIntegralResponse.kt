/*
 * Three non-null strings giving available, historical total and used score values.
 */
package com.talnevel.tgb.entity.response

data class MyIntegralResponse(val scoreAvailable:String,val scoreTotalHis:String,val usedScore:String)
