/*
 * Six non-null strings pairing a month and a day value for all, mine and child.
 */
package com.talnevel.tgb.entity.response

data class MonthTradingResp(val monthAll:String,val dayAll:String,val monthMine:String,val dayMine:String,
                            val monthChild:String,val dayChild:String)
