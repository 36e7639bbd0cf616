/*
 * Star data for one product line, parcelled so it can go into a Fragment's arguments. All eight
 * fields are nullable strings, kept in one order for both writing and reading.
 */
package com.talnevel.tgb.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 一条产品线的星级信息（star "0" MPOS、"1" MPOS老商户、"2" 大POS），作为 Fragment 参数传递
 */
data class OrgLevelInfo(
        val star: String?,
        val starType: String?,
        val settleType: String?,
        val currentStar: String?,
        val currentMonthTotal: String?,
        val nextStarAmount: String?,
        val nextProgress: String?,
        val lastMonthAllTradeSum: String?
) : Parcelable {
    /**
     * Reads are positional: the eighth readString becomes lastMonthAllTradeSum only because
     * writeToParcel writes that field eighth.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(star)
        parcel.writeString(starType)
        parcel.writeString(settleType)
        parcel.writeString(currentStar)
        parcel.writeString(currentMonthTotal)
        parcel.writeString(nextStarAmount)
        parcel.writeString(nextProgress)
        parcel.writeString(lastMonthAllTradeSum)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion named CREATOR becomes the static field that the Parcelable machinery reads.
     */
    companion object CREATOR : Parcelable.Creator<OrgLevelInfo> {
        override fun createFromParcel(parcel: Parcel): OrgLevelInfo = OrgLevelInfo(parcel)

        override fun newArray(size: Int): Array<OrgLevelInfo?> = arrayOfNulls(size)
    }
}
