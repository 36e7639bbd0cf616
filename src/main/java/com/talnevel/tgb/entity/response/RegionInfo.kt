/*
 * Carries rspCod and rspMsg Strings plus a non-null list of Region entries.
 */
package com.talnevel.tgb.entity.response

data class RegionInfo(
        val rspCod: String,
        val rspMsg: String,
        val listCity: List<Region>
)
