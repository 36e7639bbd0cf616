/*
 * Carries three nullable level image strings and implements Parcelable by hand, so the object can
 * travel in an Intent or Bundle.
 */
package com.talnevel.tgb.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 *   星矿、在线pos(MPOS)等级图片实体
 */
data class OrgLevelImage(
    val eposStar: String?, // 在线POS等级
    val arcStar: String?, // 星矿等级
    val mposStar: String? // mpos等级
): Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them (eposStar, arcStar, mposStar).
     * Reordering either side silently swaps values.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eposStar)
        dest.writeString(arcStar)
        dest.writeString(mposStar)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrgLevelImage> = object : Parcelable.Creator<OrgLevelImage> {
            override fun createFromParcel(source: Parcel): OrgLevelImage = OrgLevelImage(source)
            override fun newArray(size: Int): Array<OrgLevelImage?> = arrayOfNulls(size)
        }
    }
}
