/*
 * Pairs a fee code with its charge Price for Gson mapping and Parcel transfer. The charge is
 * written inline after the code and read back through Price.CREATOR, so a Fee takes the code
 * string plus Price's three slots.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Fee(
        @field:SerializedName("code") val code: String,
        @field:SerializedName("charge") val charge: Price
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        charge.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Fee> {

            override fun createFromParcel(parcel: Parcel) = Fee(
                    parcel.readString()!!,
                    Price.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<Fee?> = arrayOfNulls(size)
        }
    }
}
