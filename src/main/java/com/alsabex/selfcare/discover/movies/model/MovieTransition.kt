package com.alsabex.selfcare.discover.movies.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The shared-element transition a movie screen opens with: the poster's transition name (the key
 * the opened screen gives its root view) and the transition's type.
 */
data class MovieTransition(val key: String, val type: Int) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MovieTransition> {
        override fun createFromParcel(parcel: Parcel): MovieTransition =
            MovieTransition(parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<MovieTransition?> = arrayOfNulls(size)
    }
}
