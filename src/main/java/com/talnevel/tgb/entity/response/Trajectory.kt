/*
 * Carries three strings across Android parcels: writeToParcel writes them and CREATOR rebuilds an
 * instance by reading them back.
 */
package com.talnevel.tgb.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 物流轨迹
 */
data class Trajectory(
        val time: String,
        val ftime: String,
        val context: String
) : Parcelable {
    /**
     * Null reads become empty strings, so the non-null properties always hold.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "")

    /**
     * The order must match the constructor's reads, or fields arrive swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(time)
        parcel.writeString(ftime)
        parcel.writeString(context)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Trajectory> {
        override fun createFromParcel(parcel: Parcel): Trajectory {
            return Trajectory(parcel)
        }

        override fun newArray(size: Int): Array<Trajectory?> {
            return arrayOfNulls(size)
        }
    }
}
