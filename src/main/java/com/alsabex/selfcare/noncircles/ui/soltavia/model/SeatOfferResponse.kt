/*
 * Describes seats reserved for an offer, as mapped by Gson: an image URL and groups of reserved
 * seats, each seat identified by an inventory id plus row and seat aliases. It nests three
 * Parcelable levels, each writing a count followed by its children inline. A Parcel therefore
 * holds the URL, the group count, then for each group a seat count and three strings per seat.
 * Each CREATOR reads its level by calling the next level's CREATOR once per counted child.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SeatOfferResponse(
        @field:SerializedName("image_url") val imageUrl: String,
        @field:SerializedName("sets_reserved_list") val setsReservedList: List<ReservedSet>
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        // For example, groups of two seats and one seat write 2, then 2 with six strings, then 1
        // with three strings.
        out.writeInt(setsReservedList.size)
        setsReservedList.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents() = 0

    /**
     * Has no fields besides its list, so its Parcel form is only the seat count and the seats.
     */
    data class ReservedSet(
            @field:SerializedName("sets_reserved") val seatsReservedList: List<Reserved>
    ) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(seatsReservedList.size)
            seatsReservedList.forEach { it.writeToParcel(out, flags) }
        }

        override fun describeContents() = 0

        data class Reserved(
                @field:SerializedName("inventory_id") val inventoryId: String,
                @field:SerializedName("seat_row_alias") val seatRowAlias: String,
                @field:SerializedName("seat_alias") val seatAlias: String
        ) : Parcelable {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(inventoryId)
                out.writeString(seatRowAlias)
                out.writeString(seatAlias)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Reserved> {

                    // Reads the three strings in the order writeToParcel put them; any null among
                    // them throws at its !!.
                    override fun createFromParcel(parcel: Parcel) = Reserved(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!
                    )

                    override fun newArray(size: Int): Array<Reserved?> = arrayOfNulls(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ReservedSet> {

                override fun createFromParcel(parcel: Parcel): ReservedSet {
                    // The count tells the loop how many Reserved records to read; a 0 yields an
                    // empty list and consumes nothing more for this group.
                    val size = parcel.readInt()
                    val seatsReservedList = ArrayList<Reserved>(size)
                    for (i in 0 until size) {
                        seatsReservedList.add(Reserved.CREATOR.createFromParcel(parcel))
                    }
                    return ReservedSet(seatsReservedList)
                }

                override fun newArray(size: Int): Array<ReservedSet?> = arrayOfNulls(size)
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeatOfferResponse> {

            override fun createFromParcel(parcel: Parcel): SeatOfferResponse {
                val imageUrl = parcel.readString()
                val size = parcel.readInt()
                val setsReservedList = ArrayList<ReservedSet>(size)
                for (i in 0 until size) {
                    setsReservedList.add(ReservedSet.CREATOR.createFromParcel(parcel))
                }
                // imageUrl is non-null in the type, so a null string read back throws here, after
                // the whole tree has been read.
                return SeatOfferResponse(imageUrl!!, setsReservedList)
            }

            override fun newArray(size: Int): Array<SeatOfferResponse?> = arrayOfNulls(size)
        }
    }
}
