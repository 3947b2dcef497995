/*
 * Holds one discover filter and moves it through a Parcel: five strings, then selected stored as
 * an int, with createFromParcel reading them back in the same order.
 */
package com.alsabex.selfcare.noncircles.ui.discover.adapter.data

import android.os.Parcel
import android.os.Parcelable

data class DiscoverEventFilterItem(
    val displayName: String,
    val type: String,
    val filterImage: String?,
    val filterHighlightImage: String?,
    val exploredImage: String?,
    val selected: Boolean
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayName)
        out.writeString(type)
        out.writeString(filterImage)
        out.writeString(filterHighlightImage)
        out.writeString(exploredImage)
        // Booleans go in as 1 or 0 and are read back as true for any nonzero value.
        out.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscoverEventFilterItem> {
        override fun createFromParcel(parcel: Parcel): DiscoverEventFilterItem {
            return DiscoverEventFilterItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DiscoverEventFilterItem?> {
            return arrayOfNulls(size)
        }
    }
}
