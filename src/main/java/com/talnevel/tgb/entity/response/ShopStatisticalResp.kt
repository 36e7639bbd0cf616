/*
 * Holds shop counts as strings, each total paired with its monthly-added figure.
 */
package com.talnevel.tgb.entity.response

data class ShopStatisticalResp(
    val allNum: String,
    val monthAddAllNum: String,
    val mine: String,
    val monthAddMine: String,
    val child: String,
    val monthAddChild: String
)
