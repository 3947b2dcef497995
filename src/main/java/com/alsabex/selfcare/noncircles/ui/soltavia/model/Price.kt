/*
 * Holds an amount as BigDecimal with its currency and display text, mapped by Gson and written to
 * a Parcel in three slots read back in the same order.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Price(
        @field:SerializedName("amount") val amount: BigDecimal,
        @field:SerializedName("currency") val currency: String,
        @field:SerializedName("formatted") val formatted: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // BigDecimal goes through Java serialization because Parcel has no decimal writer. The
        // reader casts it back, and that cast expects a BigDecimal in this slot.
        out.writeSerializable(amount)
        out.writeString(currency)
        out.writeString(formatted)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Price> {

            override fun createFromParcel(parcel: Parcel) = Price(
                    parcel.readSerializable() as BigDecimal,
                    parcel.readString()!!,
                    parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
        }
    }
}
