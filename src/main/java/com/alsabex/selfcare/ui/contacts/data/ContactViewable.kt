/*
 * Holds one contact row: its id, name, phone number and a selection flag that can change. It also
 * makes the row Parcelable. writeToParcel writes the three strings and then one byte, 1 when
 * selected and 0 when not. The Parcel constructor reads them back in that same order, so any new
 * field must be added to both in the same position.
 */
package com.alsabex.selfcare.ui.contacts.data

import android.os.Parcel
import android.os.Parcelable
import app.broadcast.ContactListItem

data class ContactViewable(
    val id: String,
    val name: String,
    val phoneNumber: String,
    var isSelected: Boolean
) : ContactListItem, Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them. A null string throws here, and
     * isSelected is read from the trailing byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactViewable> {
        override fun createFromParcel(parcel: Parcel): ContactViewable {
            return ContactViewable(parcel)
        }

        override fun newArray(size: Int): Array<ContactViewable?> {
            return arrayOfNulls(size)
        }
    }
}
