/*
 * Lets a result holding two strings and a list of Trajectory travel between Android components as
 * a Parcel, written by writeToParcel and rebuilt through CREATOR.
 */
package com.talnevel.tgb.entity.response

import android.os.Parcel
import android.os.Parcelable

data class LastResult(
    val nu: String,
    val state: String,
    val data: List<Trajectory>
) : Parcelable {
    /**
     * Each read throws if the matching value was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(Trajectory)!!
    ) {
    }

    /**
     * Write order must match the constructor's read order, or fields land in the wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nu)
        parcel.writeString(state)
        parcel.writeTypedList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastResult> {
        override fun createFromParcel(parcel: Parcel): LastResult {
            return LastResult(parcel)
        }

        override fun newArray(size: Int): Array<LastResult?> {
            return arrayOfNulls(size)
        }
    }
}
