/*
 * Partner or merchant details passed as Fragment arguments. Eleven strings plus a nested
 * OrgLevelImage, all nullable, are flattened into a Parcel in declaration order.
 */
package com.talnevel.tgb.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 合伙人 / 商户详情（serve/selectObjInfo），作为 Fragment 参数传递
 */
data class PartnerDetailInfo(
        val phoneNumber: String?,
        val registerTime: String?,
        val isAuth: String?,
        val orgStars: OrgLevelImage?,
        val orgCode: String?,
        val shopNo: String?,
        val shopName: String?,
        val shopType: String?,
        val status: String?,
        val terminalSn: String?,
        val bindTime: String?,
        val depositStatus: String?
) : Parcelable {
    /**
     * The fourth value is read with readParcelable and OrgLevelImage's class loader so the nested
     * object can be rebuilt. A null written by writeParcelable comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readParcelable(OrgLevelImage::class.java.classLoader),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(registerTime)
        parcel.writeString(isAuth)
        // writeParcelable stores the nested object's class name ahead of its data, which
        // readParcelable needs. It must stay fourth to line up with the constructor.
        parcel.writeParcelable(orgStars, flags)
        parcel.writeString(orgCode)
        parcel.writeString(shopNo)
        parcel.writeString(shopName)
        parcel.writeString(shopType)
        parcel.writeString(status)
        parcel.writeString(terminalSn)
        parcel.writeString(bindTime)
        parcel.writeString(depositStatus)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PartnerDetailInfo> {
        override fun createFromParcel(parcel: Parcel): PartnerDetailInfo = PartnerDetailInfo(parcel)

        override fun newArray(size: Int): Array<PartnerDetailInfo?> = arrayOfNulls(size)
    }
}
