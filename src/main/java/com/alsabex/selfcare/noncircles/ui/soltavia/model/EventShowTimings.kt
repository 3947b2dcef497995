/*
 * Carries a summary image path and a list of show timings that Gson fills from JSON keys, and lets
 * both pass between Android components as a Parcel. The outer writer puts the image path, then the
 * list size, then each ShowTiming's fields inline. The outer CREATOR reads them back in that same
 * order, calling ShowTiming.CREATOR once per counted entry. No class names or Parcelable headers
 * are written for nested items, so the write and read sequences in both classes must stay in step
 * field by field.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventShowTimings(
        @field:SerializedName("summary_image_path") val imageUrl: String?,
        @field:SerializedName("show_timing_list") val showTimingsList: List<ShowTiming>
) : Parcelable {

    data class ShowTiming(
            @field:SerializedName("product_id") val productId: String,
            @field:SerializedName("show_title") val showTitle: String,
            @field:SerializedName("show_date") val showDate: String,
            @field:SerializedName("availability_status") val availabilityStatus: String?,
            @field:SerializedName("is_promo") val isPromo: Boolean?,
            @field:SerializedName("venue") val venue: String,
            @field:SerializedName("ticket_type") val ticketType: String?
    ) : Parcelable {
        /**
         * Writes fields in constructor order, and createFromParcel below reads them in exactly
         * this order, so adding or moving a field means changing both.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(productId)
            out.writeString(showTitle)
            out.writeString(showDate)
            out.writeString(availabilityStatus)
            // A single 0 marks a missing flag; otherwise 1 is followed by the value
            if (isPromo == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isPromo) 1 else 0)
            }
            out.writeString(venue)
            out.writeString(ticketType)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShowTiming> {

                // The required strings use !!, so a null in those slots throws. The flag slot
                // reads one int and reads a second only when the first is nonzero: 1 then 0 gives
                // false, and a lone 0 gives null.
                override fun createFromParcel(parcel: Parcel) = ShowTiming(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()
                )

                override fun newArray(size: Int): Array<ShowTiming?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        // The count goes first so the reader knows how many ShowTiming records follow; an empty
        // list writes just 0.
        out.writeInt(showTimingsList.size)
        showTimingsList.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventShowTimings> {

            override fun createFromParcel(parcel: Parcel): EventShowTimings {
                val imageUrl = parcel.readString()
                val size = parcel.readInt()
                val showTimingsList = ArrayList<ShowTiming>(size)
                for (i in 0 until size) {
                    showTimingsList.add(ShowTiming.CREATOR.createFromParcel(parcel))
                }
                return EventShowTimings(imageUrl, showTimingsList)
            }

            override fun newArray(size: Int): Array<EventShowTimings?> = arrayOfNulls(size)
        }
    }
}
