/*
 * Holds the list of cinema strings read from the "cinemas" and "list_val" JSON keys and passes it
 * between components as a Parcelable. The outer writeToParcel writes nothing of its own and hands
 * the parcel to the nested Cinemas, which writes the string list. The Parcel constructor reads it
 * back through Cinemas.CREATOR, so both sides follow the same order. cinemas is non-null, so no
 * presence flag is written, unlike the nullable preference model.
 */
package com.alsabex.modules.movies.api.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonName

/**
 * Response model holding the cinema theater preferences
 */
data class ModelCinemaPrefResponse(
    @JsonName("cinemas")
    val cinemas: Cinemas
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelCinemaPrefResponse> = object : Parcelable.Creator<ModelCinemaPrefResponse> {
            override fun createFromParcel(source: Parcel): ModelCinemaPrefResponse = ModelCinemaPrefResponse(source)
            override fun newArray(size: Int): Array<ModelCinemaPrefResponse?> = arrayOfNulls(size)
        }
    }

    data class Cinemas(
        @JsonName("list_val")
        val list_val: ArrayList<String>
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Cinemas> = object : Parcelable.Creator<Cinemas> {
                override fun createFromParcel(source: Parcel): Cinemas = Cinemas(source)
                override fun newArray(size: Int): Array<Cinemas?> = arrayOfNulls(size)
            }
        }

        /**
         * Reads the list with createStringArrayList, which pairs with the writeStringList call in
         * writeToParcel.
         */
        constructor(source: Parcel) : this(
            source.createStringArrayList()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeStringList(list_val)
        }
    }

    /**
     * Reads the nested Cinemas straight from the current parcel position, because writeToParcel
     * writes no flag before it.
     */
    constructor(source: Parcel) : this(
        Cinemas.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        cinemas.writeToParcel(this, flags)
    }
}
