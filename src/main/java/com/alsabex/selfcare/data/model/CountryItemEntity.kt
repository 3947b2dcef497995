/*
 * A CountryItem that can be passed through a Parcel, rebuilt by CountryItemEntityCreator through
 * the Parcel constructor. The constructor reads an int and then two strings, so that order has to
 * match what the superclass's writeToParcel writes.
 */
package com.alsabex.selfcare.data.model

import android.os.Parcel
import android.os.Parcelable
import common.CountryItem

class CountryItemEntity : CountryItem, Parcelable {
    constructor(source: Parcel) : super(source.readInt(),
            source.readString(),
            source.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, i: Int) {
        super.writeToParcel(dest, i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.alsabex.selfcare.data.model.CountryItemEntity> =
                CountryItemEntityCreator()
    }
}
