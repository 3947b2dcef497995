/*
 * Parcelable creator that rebuilds CountryItemEntity through its Parcel constructor and allocates
 * null-filled arrays of the requested size.
 */
package com.alsabex.selfcare.data.model

import android.os.Parcel
import android.os.Parcelable

class CountryItemEntityCreator : Parcelable.Creator<com.alsabex.selfcare.data.model.CountryItemEntity> {
    override fun createFromParcel(source: Parcel): com.alsabex.selfcare.data.model.CountryItemEntity {
        return com.alsabex.selfcare.data.model.CountryItemEntity(source)
    }

    override fun newArray(size: Int): Array<com.alsabex.selfcare.data.model.CountryItemEntity?> {
        return arrayOfNulls(size)
    }
}
