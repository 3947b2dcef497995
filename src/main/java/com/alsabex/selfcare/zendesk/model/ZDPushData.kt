/*
 * Parcels a help-desk push as three strings, written and read back in the same order: ticketId,
 * title, message.
 */
package com.alsabex.selfcare.zendesk.model

import android.os.Parcel
import android.os.Parcelable

/** A help-desk push: the ticket it is about and the text to show. */
class ZDPushData(val ticketId: String, val title: String?, val message: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ticketId)
        dest.writeString(title)
        dest.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<ZDPushData> {
        /**
         * The reads must follow writeToParcel's order. A null first string becomes an empty ticket
         * id, because ticketId is non-null.
         */
        override fun createFromParcel(source: Parcel) = ZDPushData(source.readString() ?: "", source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<ZDPushData>(size)
    }
}
