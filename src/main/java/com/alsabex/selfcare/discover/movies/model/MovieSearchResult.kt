/*
 * Holds a movie search reply as Gson reads it: the found movies, each with its id, name, poster
 * image, rating flag and ratings.
 */
package com.alsabex.selfcare.discover.movies.model

import com.google.gson.annotations.SerializedName

/** The movies that a search finds. */
class MovieSearchResult(@SerializedName("movies") val movies: List<SearchedMovie> = emptyList()) {
    /**
     * Each field defaults to null, so a missing key reads as null.
     */
    class SearchedMovie(
        @SerializedName("id") val contentId: String? = null,
        @SerializedName("name") val title: String? = null,
        @SerializedName("poster_image") val posterUrl: String? = null,
        @SerializedName("show_rating") val showRating: Boolean? = null,
        @SerializedName("ratings") val ratings: List<Movie.Rating>? = null,
    )
}
