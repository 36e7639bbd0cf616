/*
 * Holds a logistics trajectory reply, a LastResult plus five strings, and lets Android pass it
 * between components. It is flattened into a Parcel by writeToParcel and rebuilt through the
 * CREATOR companion.
 */
package com.talnevel.tgb.entity.response

import android.os.Parcel
import android.os.Parcelable

data class LogisticsTrajectoryResponse(

        val lastResult: LastResult,
        val depositStatus: String,
        val shippingAddress: String,
        val courierCompany: String,
        val deviceTypeName: String,
        val agentOrderId: String


):Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, since a Parcel holds no field names; each
     * !! throws if a null came back.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(LastResult::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(lastResult, flags)
        parcel.writeString(depositStatus)
        parcel.writeString(shippingAddress)
        parcel.writeString(courierCompany)
        parcel.writeString(deviceTypeName)
        parcel.writeString(agentOrderId)
    }

    /**
     * Returns 0 because no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogisticsTrajectoryResponse> {
        override fun createFromParcel(parcel: Parcel): LogisticsTrajectoryResponse {
            return LogisticsTrajectoryResponse(parcel)
        }

        /**
         * The slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<LogisticsTrajectoryResponse?> {
            return arrayOfNulls(size)
        }
    }

}
