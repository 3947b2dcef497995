/*
 * Holds an image's type and url, read from JSON by Gson, and lets Android pass it between
 * components as a Parcel. The two strings are written and read back in the same order.
 */
package com.alsabex.api.model.common

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName(value = "type") val type: String,
    @SerializedName(value = "url") val url: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> =
            object : Parcelable.Creator<Image> {
                override fun createFromParcel(parcel: Parcel): Image {
                    // This reads type and then url, the order in which writeToParcel wrote them,
                    // and the !! throws if either string comes back null.
                    return Image(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Image?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
