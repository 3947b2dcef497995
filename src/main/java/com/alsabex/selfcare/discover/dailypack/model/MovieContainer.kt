/*
 * Carries one movie section of the weekly pack discover data and moves it through an Android
 * Parcel. writeToParcel writes its five own fields first and then the inherited type and actions
 * through super. The creator reads them back in that same order and finishes with readBaseFrom to
 * restore the base fields.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode and copy cover only these five constructor properties, so
 * the inherited type and actions play no part in them.
 */
data class MovieContainer(
        @SerializedName("style") val style: String,
        @SerializedName("layout") private val layout: String,
        @SerializedName("title") val title: String,
        @SerializedName("sub_title") val description: String?,
        @SerializedName("list") val movieItems: List<ModelMovieDiscover.Component.Item>?
) : WeeklyPackDiscoverDataContainer() {

    class MovieContainerCreator : Parcelable.Creator<MovieContainer> {
        public override fun createFromParcel(source: Parcel): MovieContainer {
            val style = source.readString()
            val layout = source.readString()
            val title = source.readString()
            val description = source.readString()
            var mContainers: ArrayList<ModelMovieDiscover.Component.Item>?
            if (source.readInt() == 0) {
                mContainers = null
            } else {
                val mContainersCount = source.readInt()
                mContainers = ArrayList(mContainersCount)
                for (i in 0 until mContainersCount) {
                    val mContainer = ModelMovieDiscover.Component.Item.CREATOR.createFromParcel(source)
                    mContainers.add(mContainer)
                }
            }

            // The base fields were written after the list, so readBaseFrom must run only after
            // every item has been consumed.
            return MovieContainer(style, layout, title, description, mContainers).apply { readBaseFrom(source) }
        }

        public override fun newArray(size: Int): Array<MovieContainer?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(layout)
        parcel.writeString(title)
        parcel.writeString(description)
        if (movieItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(movieItems.size)
            for (mContainer in movieItems) {
                mContainer.writeToParcel(parcel, flags)
            }
        }
        // The base's type and actions come last.
        super.writeToParcel(parcel, flags)
    }

    companion object {
        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR: Parcelable.Creator<MovieContainer> = MovieContainerCreator()
    }
}
