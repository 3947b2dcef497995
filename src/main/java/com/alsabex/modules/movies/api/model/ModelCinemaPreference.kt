/*
 * Models a nullable chain, preference to movies to cinemas to a list of strings, parsed from JSON
 * and carried across Parcels. Each nullable level writes an int flag before its child: 1 followed
 * by the child's data, or 0 alone when the child is null. The matching constructor reads that flag
 * first and builds the child only on a nonzero value. For example,
 * ModelCinemaPreference(Movies(null)) writes 1 then 0, and ModelCinemaPreference() writes just 0.
 * The innermost list has no flag and defaults to an empty ArrayList.
 */
package com.alsabex.modules.movies.api.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonName

/**
 * Model of the cinema theater preferences
 */
data class ModelCinemaPreference(
    @JsonName("movies")
    val movies: Movies? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelCinemaPreference> = object : Parcelable.Creator<ModelCinemaPreference> {
            override fun createFromParcel(source: Parcel): ModelCinemaPreference = ModelCinemaPreference(source)
            override fun newArray(size: Int): Array<ModelCinemaPreference?> = arrayOfNulls(size)
        }
    }

    data class Movies(
        @JsonName("cinemas")
        val cinemas: Cinemas? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Movies> = object : Parcelable.Creator<Movies> {
                override fun createFromParcel(source: Parcel): Movies = Movies(source)
                override fun newArray(size: Int): Array<Movies?> = arrayOfNulls(size)
            }
        }

        constructor(source: Parcel) : this(
            source.readInt().let {
                if (it == 0){
                    null
                } else{
                    Cinemas.CREATOR.createFromParcel(source)
                }
            }

        )

        data class Cinemas(
            @JsonName("list_val")
            val list: List<String> = ArrayList()
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Cinemas> = object : Parcelable.Creator<Cinemas> {
                    override fun createFromParcel(source: Parcel): Cinemas = Cinemas(source)
                    override fun newArray(size: Int): Array<Cinemas?> = arrayOfNulls(size)
                }
            }

            constructor(source: Parcel) : this(
                source.createStringArrayList()
            )

            override fun describeContents() = 0

            // An empty list is still written, so the reader always finds a list here once the
            // parent flag was 1.
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeStringList(list)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // If the Cinemas write were not preceded by the flag, the constructor would read the
            // list's first int as the flag and get the rest of the parcel wrong.
            cinemas?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
        }
    }

    /**
     * Same flag protocol as Movies: 0 gives a null movies, any other value reads a Movies from the
     * following data.
     */
    constructor(source: Parcel) : this(
        source.readInt().let {
            if (it == 0){
                null
            } else{
                Movies.CREATOR.createFromParcel(source)
            }
        }

    )


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        movies?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
    }
}
