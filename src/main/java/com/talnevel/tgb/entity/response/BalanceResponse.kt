/*
 * A balance-detail row that is parcelled so it can travel in an Intent. Its eleven nullable
 * strings are written and read in one fixed order.
 */
package com.talnevel.tgb.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 余额明细（withdraw/getOrgAccountDetail 的列表项），点击后随 Intent "info" 传给详情页
 */
data class BalanceResponse(
        val type: String?,
        val typeName: String?,
        val tradeAmount: String?,
        val createTime: String?,
        val remark: String?,
        val taxFee: String?,
        val txFee: String?,
        val realWithdrawAmount: String?,
        val tradeResultName: String?,
        val withdrawType: String?,
        val appPayId: String?
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. Reordering only one side would
     * shift every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(typeName)
        parcel.writeString(tradeAmount)
        parcel.writeString(createTime)
        parcel.writeString(remark)
        parcel.writeString(taxFee)
        parcel.writeString(txFee)
        parcel.writeString(realWithdrawAmount)
        parcel.writeString(tradeResultName)
        parcel.writeString(withdrawType)
        parcel.writeString(appPayId)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild it from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BalanceResponse> {
        override fun createFromParcel(parcel: Parcel): BalanceResponse = BalanceResponse(parcel)

        /**
         * arrayOfNulls yields the nullable element type that the Creator contract asks for.
         */
        override fun newArray(size: Int): Array<BalanceResponse?> = arrayOfNulls(size)
    }
}
