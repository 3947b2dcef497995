/*
 * Holds a secondary SIM's status, order details, order reference and service instance number, read
 * from JSON through the Gson field names and passed between Android components as a Parcelable.
 * The outer writeToParcel and createFromParcel must agree on one field order: a status marker and
 * name, then an order-details marker and its three strings, then orderRef, then
 * serviceInstanceNumber. OrderDetails parcels its own fields and is written inline within that
 * order.
 */
package com.alsabex.selfcare.v2.secondarysim.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SecondarySimDetails(
        @SerializedName("status") var status: Status?,
        @SerializedName("order_details") private var orderDetails: OrderDetails?,
        @SerializedName("order_ref") private val orderRef: String,
        @SerializedName("service_instance_number") private val serviceInstanceNumber: String?
) : Parcelable {

    data class OrderDetails(
            @SerializedName("delivery_details") val deliveryDetails: String,
            @SerializedName("header") val header: String,
            @SerializedName("description") val description: String
    ) : Parcelable {

        /**
         * Writes the three strings in declaration order, and createFromParcel reads them back in
         * that same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deliveryDetails)
            parcel.writeString(header)
            parcel.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OrderDetails> {
            override fun createFromParcel(parcel: Parcel): OrderDetails {
                // Each read is forced non-null with !!, matching the three non-null constructor
                // parameters.
                return OrderDetails(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OrderDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each constant carries a short key that getKey returns, but parceling stores name instead, so
     * DELIVERED travels as "DELIVERED", not "FD".
     */
    enum class Status(private val key: String) {
        TERMINATED("TER"),
        CANCELLED("CAN"),
        DELIVERED("FD"),
        PENDING_DELIVERY("SS");

        fun getKey() = key
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence marker
        status.let { it ->
            when (it) {
                null -> {
                    parcel.writeInt(0)
                }
                else -> {
                    parcel.writeInt(1)
                    // The enum name is written so that Status.valueOf can restore the constant on
                    // the reading side.
                    parcel.writeString(it.name)
                }
            }
        }

        orderDetails.let { it ->
            when (it) {
                null -> {
                    parcel.writeInt(0)
                }
                else -> {
                    parcel.writeInt(1)
                    // OrderDetails is written directly into this parcel with no class information,
                    // so the reader must call OrderDetails.CREATOR itself.
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        // orderRef gets no presence marker because it is non-null, while the nullable
        // serviceInstanceNumber relies on writeString accepting null.
        parcel.writeString(orderRef)
        parcel.writeString(serviceInstanceNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecondarySimDetails> {
        override fun createFromParcel(parcel: Parcel): SecondarySimDetails {
            return SecondarySimDetails(
                    parcel.readInt().let { i ->
                        when (i == 0) {
                            true -> {
                                null
                            }
                            false -> {
                                Status.valueOf(parcel.readString()!!)
                            }
                        }
                    },
                    parcel.readInt().let { i ->
                        when (i == 0) {
                            true -> {
                                null
                            }
                            false -> {
                                // This is read only when the marker was non-zero, so the next
                                // three strings belong to OrderDetails.
                                OrderDetails.CREATOR.createFromParcel(parcel)
                            }
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SecondarySimDetails?> {
            return arrayOfNulls(size)
        }
    }
}
