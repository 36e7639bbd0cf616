/*
 * Holds one merchant's certification record as nullable strings: status flags, shop details,
 * applicant and card contact data, and region fields in two forms. It implements Parcelable so
 * Android can pass it between components. writeToParcel writes all 22 fields in declaration order.
 * CREATOR rebuilds the object through the Parcel constructor, which reads the fields back in that
 * same order.
 */
package com.talnevel.tgb.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 商户认证信息
 */
data class MerchantAuthInfo(
    val eposPmmerId: String?,
    val bankCardStatus: String?,
    val certificStatus: String?,
    val customerName: String?,
    val freezeStatus: String?,
    val shopId: String?,
    val shopName: String?,
    val createTime: String?,
    val errorImageNo: String?,
    val applyName: String?,
    val certNo: String?,
    val phoneNo: String?,
    val authCardNo: String?,
    val authPhoneNo: String?,
    val province: String?, // 省份
    val city: String?, // 地区市
    val town: String?, // 县镇
    val county: String?, // 区市县
    val provinceStr: String?, // 省份
    val cityStr: String?, // 地区市
    val townStr: String?, // 县镇
    val countyStr: String?// 区市县
) : Parcelable {
    /**
     * Each readString fills the next constructor parameter by position. The order here must match
     * writeToParcel exactly, or values silently land in the wrong fields. Nulls round-trip because
     * writeString and readString both carry null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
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

    /**
     * Zero says the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * with(dest) makes every writeString target the parcel. A new field must be written here and
     * read in the constructor at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(eposPmmerId)
        writeString(bankCardStatus)
        writeString(certificStatus)
        writeString(customerName)
        writeString(freezeStatus)
        writeString(shopId)
        writeString(shopName)
        writeString(createTime)
        writeString(errorImageNo)
        writeString(applyName)
        writeString(certNo)
        writeString(phoneNo)
        writeString(authCardNo)
        writeString(authPhoneNo)
        writeString(province)
        writeString(city)
        writeString(town)
        writeString(county)
        writeString(provinceStr)
        writeString(cityStr)
        writeString(townStr)
        writeString(countyStr)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantAuthInfo> = object : Parcelable.Creator<MerchantAuthInfo> {
            override fun createFromParcel(source: Parcel): MerchantAuthInfo = MerchantAuthInfo(source)
            // arrayOfNulls gives an array of null slots for the framework to fill.
            override fun newArray(size: Int): Array<MerchantAuthInfo?> = arrayOfNulls(size)
        }
    }
}
