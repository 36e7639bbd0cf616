package com.talnevel.tgb.entity.response

/**
 * 商城信息
 */

data class HomeTerminalShopInfo (

        val deviceTypeExtendId:Int,
        val deviceTypeName:String,
        val devicePrice:Double,
        val storehouse:Int,
        val pictureUrl:String,
        val dataStatus:String

        )
