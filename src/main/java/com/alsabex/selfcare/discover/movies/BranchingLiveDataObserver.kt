/*
 * Routes each value from a LiveData to one of two screens, chosen by the integer branch. Branch 0
 * casts the owner to MovieDetailsFragment and the value to Movie. It then fills the poster, the
 * header, the upcoming-release panel, the date and seat-type filters and the cinema list, and
 * sends analytics events. Any other branch casts the owner to MainActivity, the captured value to
 * a survey id String and the value to SurveyHolder, and may open an NPS start dialog. All casts
 * happen when a value arrives, so a mismatched owner, captured value or emitted value throws
 * ClassCastException. Branch 0 reads viewModel.movieDetails as well as the emitted Movie, and its
 * date loop sets viewModel.selectedIndex before the adapter and the selected-day lookup read it.
 */
package com.alsabex.selfcare.discover.movies

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import filter.FilterDateAdapter
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.discover.movies.filter.MoviesScreen
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.kddi.kdla.jp.R
import netflix.ClickDispatcher
import survey.holder.SurveyHolder
import java.time.Instant
import datetime.TimeZoneUtils

/**
 * Owner and captured are typed Any because each branch reads them as different types; branch 0
 * requires captured to be a View, although it never uses it after the cast.
 */
class BranchingLiveDataObserver(
    val owner: Any,
    val branch: Int,
    val captured: Any,
) : Observer<Any?> {
    override fun onChanged(newMovieValue: Any?) {
        when (branch) {
            0 -> (owner as MovieDetailsFragment).run {
                val fragment = this
                captured as View
                val detailsWithCinemas = newMovieValue as Movie?
                movie = detailsWithCinemas
                showScreenState(ScreenState.SHOWDATA)
                // A null emission fails here with a NullPointerException, after movie has already
                // been set to null and SHOWDATA has been shown.
                val movieInfo = detailsWithCinemas!!.details
                ImageLoader.with(fragment)
                    .load(movieInfo.posterUrl)
                    .into(posterImage)
                applyCinemaFavourites()
                movieHeader.text = movieInfo.title
                saveButton.setOnClickListener(DispatchingClickListener(1, fragment))
                unsaveButton.setOnClickListener(ClickDispatcher(2, fragment))
                // Only the exact type string "upcoming" shows the release panel and the save
                // buttons.
                if (movieInfo.type == "upcoming") {
                    upcomingMovieLayout.visibility = View.VISIBLE
                    // slide the upcoming layout up from the bottom of the screen
                    view?.let { fragmentView ->
                        val animate: Animation =
                            TranslateAnimation(
                                0f,
                                0f,
                                fragmentView.height.toFloat(),
                                0f
                            )
                        // The layout starts one full fragment height below its place and slides to
                        // offset 0 over 500 ms; fillAfter keeps it at the end position once the
                        // animation stops.
                        animate.duration = 500
                        animate.fillAfter = true
                        upcomingMovieLayout.startAnimation(animate)
                    }
                    // The date comes from the view model's current value, not the emitted movie,
                    // and falls back to the coming-soon text when it is null.
                    val releaseDate =
                        viewModel.movieDetails.value?.details?.releaseDate
                            ?: getString(
                                R.string.movie_coming_soon
                            )
                    releaseDateText.text =
                        getString(R.string.upcoming_movie_date, releaseDate)
                            .htmlToSpanned()
                    // A null isSaved counts as not saved, so the save button shows.
                    if (movieInfo.isSaved == true) {
                        unsaveButton.visibility = View.VISIBLE
                        saveButton.visibility = View.GONE
                    } else {
                        saveButton.visibility = View.VISIBLE
                        unsaveButton.visibility = View.GONE
                    }

                } else {
                    upcomingMovieLayout.visibility = View.GONE
                }
                // Runs only when the view model currently holds details.
                viewModel.movieDetails.value?.details?.let {
                    //movieDetails populate
                    movieDetailsLayout.setLifeCycleOwner(lifecycle)
                    movieDetailsLayout.setMovieCardListener(fragment)
                    movieDetailsLayout.setMovieInfo(it)
                }

                val model = viewModel
                val dayFilters = ArrayList<MoviesDiscoverViewModel.MovieDayFiltersData>()
                model.movieDetails.value?.dailyCinemas?.let { days ->
                    var previousMonth = -1
                    days.forEachIndexed { index, day ->
                        val time = day.date ?: 0L
                        val monthValue =
                            TimeZoneUtils.toZonedDateTime(null, Instant.ofEpochSecond(time)).monthValue
                        // If several days are flagged, the last one wins; if none are,
                        // selectedIndex keeps its earlier value.
                        if (day.isSelected) model.selectedIndex = index
                        // a day opens a new month label when its month differs from the previous day
                        dayFilters.add(
                            MoviesDiscoverViewModel.MovieDayFiltersData(time, day.dateLabel, previousMonth != monthValue)
                        )
                        previousMonth = monthValue
                    }
                }
                val selectedItem = viewModel.selectedIndex
                dayFilters.let {
                    if (it.isEmpty()) dayFiltersRecyclerView.visibility = View.GONE
                    else {
                        dayFiltersRecyclerView.visibility = View.VISIBLE
                        dayFiltersRecyclerView.run {
                            layoutManager =
                                LinearLayoutManager(
                                    activity,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            adapter = FilterDateAdapter(it, selectedItem, fragment)
                        }
                        // Runs only while the preference is false; this code reads the preference
                        // but never writes it. With 7 filters it queues a what=1 message with 6
                        // after 2 s, then one with 0 after 4 s.
                        if (!preferences.getBooleanOr(
                                "movie_showtimes_animation_shown",
                                false
                            ) && it.isEmpty().not()
                        ) {
                            val filterSize = it.size
                            handler.sendMessageDelayed(
                                handler.obtainMessage(
                                    1,
                                    filterSize - 1
                                ), 2000L
                            )
                            handler.sendMessageDelayed(
                                handler.obtainMessage(
                                    1,
                                    0
                                ), 4000L
                            )
                        }
                    }
                }

                // Tags are made unique per cinema, per day and across days, and null tags are
                // dropped. For example, IMAX, null, IMAX and VIP give IMAX and VIP.
                val seatTags = viewModel.movieDetails.value?.dailyCinemas?.flatMap { day ->
                    day.cinemas.orEmpty().flatMap { cinema ->
                        cinema.shows.distinctBy { it.tag }.mapNotNull { it.tag }
                    }.distinct()
                }?.distinct()
                // "ALL" goes at index 0, which matches the initial selection 0 passed to
                // setFilters, giving ALL, IMAX, VIP.
                val getAllSeatTags =
                    if (seatTags.isNullOrEmpty()) null
                    else seatTags.toMutableList().also { it.add(0, "ALL") }
                // No tags on any show hides both the header and the filter view.
                if (getAllSeatTags.isNullOrEmpty()) {
                    tagFiltersView.visibility = View.GONE
                    seatTypeHeaderText.visibility = View.GONE
                } else {
                    seatTypeHeaderText.visibility = View.VISIBLE
                    tagFiltersView.run {
                        visibility = View.VISIBLE
                        setFilters(
                            ArrayList(getAllSeatTags),
                            0,
                            MoviesScreen.SCREEN_SHOW_TAG
                        )
                        listeners.add(SeatTypeFilterListener(fragment))
                    }
                }

                // With no selected day, a non-upcoming movie shows the no-shows layout, while an
                // upcoming one hides it because the release panel is shown instead.
                val selectedDay = viewModel.getSelectedDailyCinemasData()
                if (selectedDay != null) {
                    //cinema explorer
                    noShowsLayout.visibility = View.GONE
                    cinemaListLayout.updateCinemas(selectedDay.cinemas.orEmpty(), false)
                    cinemaListLayout.run {
                        setCinemaBookingListener(fragment)
                        setCinemaExpandListener(fragment)
                        setFavouriteCinemaListener(fragment)
                        setShareCinemaListener(fragment)
                    }
                } else if (movieInfo.type != "upcoming")
                    noShowsLayout.visibility = View.VISIBLE
                else noShowsLayout.visibility = View.GONE

                // LinkedHashMap keeps insertion order, so contentId comes first and each rating
                // follows under the key name plus "Rating".
                val properties = LinkedHashMap<String, Any?>()
                properties["movieContentId"] = movieInfo.contentId
                movieInfo.ratings?.forEach {
                    properties[it.name + "Rating"] =
                        it.value
                }
                // Each screen type overwrites the same key, so only the last one is kept here. The
                // argument below joins all of them with no separator, so 2D and IMAX become
                // "2DIMAX", and an empty or null list gives "".
                movieInfo.screenTypes?.forEach { properties["screenType"] = it }
                (discoverInstrumentation as DiscoverInstrumentation).analyticsScope.trackMovieDetailsLoaded(movieInfo.contentId ?: "",
                    movieInfo.screenTypes?.reduceOrNull { acc, s -> acc + s } ?: "",
                    movieInfo.title ?: "",
                    properties)
                // Null id or title values are put in the map as they are.
                val map = HashMap<String, String?>()
                map["movie_id"] = movieInfo.contentId
                map["movie_name"] = movieInfo.title
                ClevertapUtils.track(R.string.ct_movies_viewed, map)
            }
            else -> (owner as MainActivity).run {
                ((captured as String) to (newMovieValue as SurveyHolder)).let {
                    val surveyId = it.first
                    val surveyHolder = it.second
                    // Only surveys with maxSupportedVersion of 1 or lower trigger the dialog.
                    if (surveyHolder.maxSupportedVersion <= 1) {
                        val bundle = Bundle()
                        bundle.putString("survey_id", surveyId)
                        // npsStartDialog is set before the transaction, so later emissions skip
                        // this block even if no fragment manager was found.
                        if (isActive && npsStartDialog == null) {
                            val dialog = NpsStartDialog()
                            dialog.arguments = bundle
                            npsStartDialog = dialog
                            val fragmentManager: FragmentManager? = supportFragmentManager
                            if (fragmentManager != null) {
                                // commitAllowingStateLoss also commits after the activity state
                                // has been saved, where commit() would throw
                                // IllegalStateException.
                                fragmentManager.beginTransaction()
                                    .add(dialog, "NpsStartDialog")
                                    .commitAllowingStateLoss()
                            }
                        }
                    }
                }
            }
        }
    }
}
