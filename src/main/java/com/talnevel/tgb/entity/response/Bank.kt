/*
 * A bank entry carried between screens as a Parcelable of four nullable strings.
 */
package com.talnevel.tgb.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 银行（getBankName 的 bankList 项），也随 Intent 传递
 */
data class Bank(
        val bankName: String?,
        val bankNo: String?,
        val cardType: String?,
        val parentBankNo: String?
) : Parcelable {
    /**
     * Must match writeToParcel's order: bankName, bankNo, cardType, parentBankNo. A null field is
     * written and read back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(bankNo)
        parcel.writeString(cardType)
        parcel.writeString(parentBankNo)
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            return Bank(parcel)
        }

        override fun newArray(size: Int): Array<Bank?> {
            return arrayOfNulls(size)
        }
    }
}
