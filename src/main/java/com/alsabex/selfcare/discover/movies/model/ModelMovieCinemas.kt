/*
 * A Gson model of the cinemas list; a missing "cinemas" key leaves cinemas null, and a cinema
 * without is_favourite reads as not a favourite.
 */
package com.alsabex.selfcare.discover.movies.model

import com.google.gson.annotations.SerializedName

/** The cinemas that movies can be seen at. */
class ModelMovieCinemas(@SerializedName("cinemas") val cinemas: List<Cinema>? = null) {
    class Cinema(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("is_favourite") val isFavourite: Boolean = false,
    )
}
