package com.alsabex.selfcare.discover.movies.model

import com.google.gson.annotations.SerializedName

/** A movie's details page: what it is, and its showtimes day by day at the chosen cinemas. */
class Movie(
    @SerializedName("id") val id: String? = null,
    @SerializedName("details") val details: MovieDetails? = null,
    @SerializedName("daily_cinemas") val dailyCinemas: List<DailyCinemasData>? = null,
) {
    class MovieDetails(
        @SerializedName("content_id") val contentId: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("status") val status: String? = null,
    )

    /** One day of showtimes: the day and the cinemas that show the movie then. */
    class DailyCinemasData(
        @SerializedName("date") val date: Long? = null,
        @SerializedName("cinemas") val cinemas: List<ModelMovieCinemas.Cinema>? = null,
    )
}
