package com.alsabex.selfcare.discover.movies.model

import com.google.gson.annotations.SerializedName

/** A movie's details page: what it is, and its showtimes day by day at the chosen cinemas. */
class Movie(
    @SerializedName("id") val id: String? = null,
    @SerializedName("details") val details: MovieDetails = MovieDetails(),
    @SerializedName("daily_cinemas") val dailyCinemas: List<DailyCinemasData> = emptyList(),
) {
    class MovieDetails(
        @SerializedName("content_id") val contentId: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("poster_url") val posterUrl: String? = null,
        @SerializedName("release_date") val releaseDate: String? = null,
        @SerializedName("trailer_id") val trailerId: String? = null,
        @SerializedName("trailer_url") val trailerUrl: String? = null,
        @SerializedName("deep_link") val deepLink: String? = null,
        @SerializedName("share_subject") val subject: String? = null,
        @SerializedName("formats") val formats: List<String>? = null,
        @SerializedName("ratings") val ratings: List<Rating>? = null,
        @SerializedName("is_saved") var isSaved: Boolean? = null,
    ) {
        /** The screen types the movie shows in (its formats). */
        val screenTypes: List<String>? get() = formats
    }

    /** A rating of the movie by one site (IMDb, a star rating, ...). */
    class Rating(
        @SerializedName("source") val ratingSite: String? = null,
        @SerializedName("value") val ratingValue: Float = 0f,
        @SerializedName("type") val type: String? = null,
        @SerializedName("description") val ratingDescription: String? = null,
    ) {
        val source: String? get() = ratingSite
        val name: String? get() = ratingSite
        val value: Float get() = ratingValue
    }

    /** One day of showtimes: the day and the cinemas that show the movie then. */
    class DailyCinemasData(
        @SerializedName("date") val date: Long? = null,
        @SerializedName("cinemas") val cinemas: List<Cinema>? = null,
        // The day picker's label and the day the server preselects (the details observer reads them).
        @SerializedName("date_label") val dateLabel: String = "",
        @SerializedName("is_selected") val isSelected: Boolean = false,
    ) {
        /** A cinema showing the movie that day, with its shows; [isFavourite] follows the user's saved cinemas. */
        data class Cinema(
            @SerializedName("id") val id: String? = null,
            @SerializedName("name") val name: String? = null,
            @SerializedName("shows") val showTimes: List<Show> = emptyList(),
        ) {
            @Transient
            var isFavourite: Boolean = false

            val shows: List<Show> get() = showTimes

            /** One show: when it starts (epoch seconds and as shown), its seat type and how full it is, and where to book it. */
            class Show(
                @SerializedName("time") val time: Long = 0L,
                @SerializedName("time_text") val timeText: String? = null,
                @SerializedName("seat_type") val seatType: String? = null,
                @SerializedName("tag") val tag: String? = null,
                @SerializedName("occupancy_percentage") val occupancyPercentage: Int? = null,
                @SerializedName("booking") val booking: Booking = Booking(),
            )

            class Booking(@SerializedName("url") val url: String? = null)
        }
    }
}
