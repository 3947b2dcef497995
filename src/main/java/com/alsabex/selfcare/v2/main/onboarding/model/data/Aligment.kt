/*
 * Gives the three placements a guide's text can take, parcelled as the constant name and restored
 * by valueOf in AligmentCreator, so reordering the constants leaves parcels readable but renaming
 * one does not.
 */
package com.alsabex.selfcare.v2.main.onboarding.model.data

import android.os.Parcel
import android.os.Parcelable

enum class Aligment : Parcelable {
    LEFT, CENTER, RIGHT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class AligmentCreator : Parcelable.Creator<Aligment> {
        override fun createFromParcel(parcel: Parcel): Aligment = valueOf(parcel.readString())

        override fun newArray(size: Int): Array<out Aligment?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Aligment> = AligmentCreator()
    }
}
