/*
 * Carries a roaming setting's key, title, current selection and option list across Android Parcel
 * boundaries. writeToParcel and createFromParcel must keep the same order: three strings, a count,
 * then each item.
 */
package com.alsabex.selfcare.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.settings.RoamingPopupItem

data class RoamingInfo(
    val apiKey: String,
    val title: String?,
    val selectedItem: String,
    val list: MutableList<RoamingPopupItem>,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(apiKey)
        out.writeString(title)
        out.writeString(selectedItem)
        // The count goes before the items so the reader knows how many to read back.
        out.writeInt(list.size)
        list.forEach {
            out.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoamingInfo> {

        override fun createFromParcel(parcel: Parcel): RoamingInfo {
            val apiKey = parcel.readString()
            val title = parcel.readString()
            val selectedItem = parcel.readString()
            val newList = mutableListOf<RoamingPopupItem?>()
            // The until range evaluates readInt once, so the loop runs exactly the written count.
            for (i in 0 until parcel.readInt()) {
                newList.add(parcel.readParcelable<RoamingPopupItem>(RoamingInfo::class.java.classLoader))
            }
            // apiKey and selectedItem were written from non-null values, so the !! assertions
            // expect them back non-null.
            @Suppress("UNCHECKED_CAST")
            return RoamingInfo(apiKey!!, title, selectedItem!!, newList as MutableList<RoamingPopupItem>)
        }

        override fun newArray(size: Int): Array<RoamingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
