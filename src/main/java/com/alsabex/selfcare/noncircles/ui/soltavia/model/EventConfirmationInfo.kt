/*
 * Bundles the choices made for an event booking so they can be written to an Android Parcel and
 * rebuilt from it. Those choices are product, show timing, price category, seat level, ticket
 * counts per price, seats to select or release, a reserved seat set and a mode. writeToParcel and
 * EventConfirmationInfoCreator mirror each other field by field. Each nullable nested object is
 * preceded by an int flag, 0 for null and 1 for present. Each collection is preceded by its
 * element count. A change to the order or flags on one side must be made on the other side too.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable

data class EventConfirmationInfo(
    val productId : String,
    val circlesEventId : String?,
    val imageUrl : String?,
    val showTimings : EventShowTimings.ShowTiming?,
    val category : EventSeatMap.SeatSectionList?,
    val section : EventSeatMap.SeatSectionList.SeatLevel?,
    val ticketQuantity : HashMap<EventTicketPrice, Int>,
    val seatsSelect : ArrayList<Long>?,
    val seatsRelease : ArrayList<Long>?,
    val selectedSeatSet : SeatOfferResponse.ReservedSet?,
    val mode : String?

) : Parcelable {

    class EventConfirmationInfoCreator: Parcelable.Creator<EventConfirmationInfo> {

        override fun createFromParcel(parcel: Parcel): EventConfirmationInfo {
            // productId is the only non-null string, so a null read here throws through the !!
            // assertion.
            val productId = parcel.readString()!!
            val circlesEventId = parcel.readString()
            val imageUrl = parcel.readString()
            // A 0 flag means writeToParcel stored only that int. Any other value means the nested
            // object's fields follow at once and are consumed by its own CREATOR.
            val showTimings = if (parcel.readInt() == 0) null else EventShowTimings.ShowTiming.CREATOR.createFromParcel(parcel)
            val category = if (parcel.readInt() == 0) null else EventSeatMap.SeatSectionList.CREATOR.createFromParcel(parcel)
            val section = if (parcel.readInt() == 0) null else EventSeatMap.SeatSectionList.SeatLevel.CREATOR.createFromParcel(parcel)
            val ticketQuantityCount = parcel.readInt()
            // The map is sized by the count written first. Each entry is a parcelled
            // EventTicketPrice key followed directly by its int quantity, so a count of 2 reads
            // key, int, key, int.
            val ticketQuantity = HashMap<EventTicketPrice, Int>(ticketQuantityCount)
            for (i in 0 until ticketQuantityCount) {
                ticketQuantity[EventTicketPrice.CREATOR.createFromParcel(parcel)] = parcel.readInt()
            }
            // A seat list takes a presence flag, then its size, then that many longs. An empty
            // list has flag 1 and size 0, so it comes back empty rather than null.
            val seatsSelect = if (parcel.readInt() == 0) null else {
                val seatsSelectCount = parcel.readInt()
                ArrayList<Long>(seatsSelectCount).also {
                    for (i in 0 until seatsSelectCount) {
                        it.add(parcel.readLong())
                    }
                }
            }
            val seatsRelease = if (parcel.readInt() == 0) null else {
                val seatsReleaseCount = parcel.readInt()
                ArrayList<Long>(seatsReleaseCount).also {
                    for (i in 0 until seatsReleaseCount) {
                        it.add(parcel.readLong())
                    }
                }
            }
            val selectedSeatSet = if (parcel.readInt() == 0) null else SeatOfferResponse.ReservedSet.CREATOR.createFromParcel(parcel)
            val mode = parcel.readString()

            // Positional arguments here must follow the constructor's parameter order, not the
            // read order.
            return EventConfirmationInfo(productId, circlesEventId, imageUrl, showTimings, category, section, ticketQuantity, seatsSelect, seatsRelease, selectedSeatSet, mode)
        }

        override fun newArray(size: Int): Array<EventConfirmationInfo?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productId)
        out.writeString(circlesEventId)
        out.writeString(imageUrl)
        // The val property smart-casts to non-null in the else branch. The 1 flag tells the
        // creator to call the nested CREATOR.
        if (showTimings == null) out.writeInt(0) else {
            out.writeInt(1)
            showTimings.writeToParcel(out, flags)
        }
        if (category == null) out.writeInt(0) else {
            out.writeInt(1)
            category.writeToParcel(out, flags)
        }
        if (section == null) out.writeInt(0) else {
            out.writeInt(1)
            section.writeToParcel(out, flags)
        }
        out.writeInt(ticketQuantity.size)
        // HashMap iteration order is not fixed, but the reader does not rely on it because each
        // quantity directly follows its own key.
        ticketQuantity.forEach {
            it.key.writeToParcel(out, flags)
            out.writeInt(it.value)
        }
        if (seatsSelect == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(seatsSelect.size)
            seatsSelect.forEach {
                out.writeLong(it)
            }
        }
        if (seatsRelease == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(seatsRelease.size)
            seatsRelease.forEach {
                out.writeLong(it)
            }
        }
        if (selectedSeatSet == null) out.writeInt(0) else {
            out.writeInt(1)
            selectedSeatSet.writeToParcel(out, flags)
        }
        // mode is written last to match the final read in createFromParcel.
        out.writeString(mode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventConfirmationInfo> = EventConfirmationInfoCreator()
    }
}
