package com.alsabex.selfcare.discover.movies.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The movies feed: its sections (featured, filtered lists, ...), each with its movies and filters. */
class ModelMovieDiscover(@SerializedName("components") private val components: List<Component>? = null) {

    fun getComponents(): List<Component>? = components

    class Component(
        @SerializedName("id") val id: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("title") val title: String?,
        @get:JvmName("items") @SerializedName("items") val items: List<Item>?,
    ) {
        @SerializedName("filters")
        val filters: List<Filter>? = null

        fun getItems(): List<Item>? = items

        /**
         * A filter of the section (a cinema, a day): its label, the value sent for it, whether it
         * is the selected one, and the url the list reloads from when it is picked.
         */
        class Filter(
            @SerializedName("name") val label: String?,
            @SerializedName("value") val value: String?,
            @SerializedName("is_selected") val isSelected: Boolean = false,
            @SerializedName("url") val url: String? = null,
        )

        /** A movie of the section; [interested] follows the user's interest toggle. */
        class Item(
            @SerializedName("id") val id: String?,
            @SerializedName("item_id") val itemId: String?,
            @SerializedName("name") val name: String?,
            @SerializedName("poster_image") val posterImage: String?,
            @SerializedName("interested") var interested: Boolean = false,
        ) : Parcelable {
            @SerializedName("status") val status: String? = null
            /** The movie the carousel opens on (the reply marks it; none opens on the first). */
            @SerializedName("is_active") val isActive: Boolean = false
            @SerializedName("cinema") val cinema: String? = null
            @SerializedName("cinema_id") val cinemaId: String? = null
            @SerializedName("display_tags") val displayTags: List<String>? = null
            @SerializedName("screen_types") val screenTypes: List<String>? = null
            @SerializedName("ratings") val ratings: List<Movie.Rating>? = null
            @SerializedName("show_star_rating") val isShowStarRating: Boolean = false
            @SerializedName("show_times") val showTimes: List<ShowTime>? = null

            val isInterested: Boolean get() = interested

            /** A show of the movie in the list: when it starts (epoch seconds) and how full it is (percent). */
            class ShowTime(
                @SerializedName("time") val time: Long = 0L,
                @SerializedName("percentage_filled_seats") val percentageFilledSeats: Int = 0,
                @SerializedName("display_time") val displayTime: String? = null,
            )

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeString(itemId)
                dest.writeString(name)
                dest.writeString(posterImage)
                dest.writeInt(if (interested) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Item> {
                    override fun createFromParcel(p: Parcel) =
                        Item(p.readString(), p.readString(), p.readString(), p.readString(), p.readInt() == 1)

                    override fun newArray(size: Int) = arrayOfNulls<Item>(size)
                }
            }
        }
    }
}
