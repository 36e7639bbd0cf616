/*
 * Carries the service income and transaction summary values as strings and lets them cross an
 * Android Parcel. writeToParcel writes the eleven fields in declaration order, the Parcel
 * constructor reads them back in that same order, and CREATOR hands that constructor to the
 * framework.
 */
package com.talnevel.tgb.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 直属分润  yesterdayProfit	交易利润  tradeProfitIncome	活动分润  activityIncome	本月累计分润 income
 * 本月累计已返 currMonthIncome	伙伴本月交易金额 monthTransAmountFriend
 * 普通商户本月申请交易金额 monthTransAmount
 */
data class ServeInfoResponse(
        val income: String,
        val currMonthIncome: String?,
        val yesterdayProfit: String?,
        val monthTransAmount: String?,
        val monthAddShop: String?,
        val terminalNum: String?,
        val monthTransAmountFriend: String?,
        val monthAddShopFriend: String?,
        val terminalNumFriend: String?,
        val tradeProfitIncome: String?,
        val activityIncome: String?
) : Parcelable {
    /**
     * A null read for income becomes an empty string because that property is non-null; the other
     * ten keep null.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()

    )

    override fun describeContents() = 0
    /**
     * This write order must match the reads above; adding or moving a field in only one place
     * shifts every later value into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(income)
        writeString(currMonthIncome)
        writeString(yesterdayProfit)
        writeString(monthTransAmount)
        writeString(monthAddShop)
        writeString(terminalNum)
        writeString(monthTransAmountFriend)
        writeString(monthAddShopFriend)
        writeString(terminalNumFriend)
        writeString(tradeProfitIncome)
        writeString(activityIncome)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServeInfoResponse> = object : Parcelable.Creator<ServeInfoResponse> {
            override fun createFromParcel(source: Parcel): ServeInfoResponse = ServeInfoResponse(source)
            override fun newArray(size: Int): Array<ServeInfoResponse?> = arrayOfNulls(size)
        }
    }
}
