/*
 * Flattens a curated event group into a Parcel and rebuilds it. writeToParcel writes six nullable
 * strings in a fixed order, then the event count, then each DiscoverEventItem in place.
 * createFromParcel reads them back in exactly that order, so both methods have to change together.
 */
package com.alsabex.selfcare.noncircles.ui.discover.adapter.data

import android.os.Parcel
import android.os.Parcelable

data class CuratedEventsItem(
    val title: String?,
    val backgroundImage: String?,
    val iconImage: String?,
    val buttonTitle: String?,
    val creatorName: String?,
    val description: String?,
    val curatedEventsList: ArrayList<DiscoverEventItem>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(backgroundImage)
        out.writeString(iconImage)
        out.writeString(buttonTitle)
        out.writeString(creatorName)
        out.writeString(description)
        // Item count followed by each item written in place
        out.writeInt(curatedEventsList.size)
        for (item in curatedEventsList) {
            item.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CuratedEventsItem> {
        override fun createFromParcel(parcel: Parcel): CuratedEventsItem {
            return CuratedEventsItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<DiscoverEventItem>(size).apply {
                        // Reads exactly as many items as were counted; a count of 3 means three
                        // DiscoverEventItem.CREATOR reads.
                        repeat(size) {
                            add(DiscoverEventItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CuratedEventsItem?> {
            return arrayOfNulls(size)
        }
    }
}
