package com.alsabex.selfcare.discover.movies.model

import com.google.gson.annotations.SerializedName

/** The movies that a search finds. */
class MovieSearchResult(@SerializedName("movies") val movies: List<SearchedMovie>? = null) {
    class SearchedMovie(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("poster_image") val posterImage: String? = null,
    )
}
