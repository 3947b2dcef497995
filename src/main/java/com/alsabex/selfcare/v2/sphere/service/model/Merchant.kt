/*
 * Moves a transaction's merchant across Android parcels by hand. writeToParcel writes name,
 * category and location as strings and then lets the logo write itself, and CREATOR reads them
 * back in that order.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

/** Where a card transaction took place. */
data class Merchant(
    @SerializedName("name") val name: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("logo") val logo: Image,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(category)
        dest.writeString(location)
        logo.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Merchant> {
            // Reads must follow writeToParcel field for field, with the logo last through
            // Image.CREATOR; a field added to only one side shifts every later read onto the wrong
            // bytes.
            override fun createFromParcel(p: Parcel) =
                Merchant(p.readString(), p.readString(), p.readString(), Image.CREATOR.createFromParcel(p))

            override fun newArray(size: Int) = arrayOfNulls<Merchant>(size)
        }
    }
}
