/*
 * Hosts a vertical list of cinemas inflated from layout_cinema_shows and backed by
 * MovieCinemaAdapter. setData, or updateCinemas with append false, builds a new adapter, while
 * append true refills the existing one and resets its expanded states. The four listener setters
 * write into whichever adapter exists when they are called, so they belong after setData.
 */
package com.alsabex.selfcare.discover.movies.cinema

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.movies.adapter.MovieCinemaAdapter
import com.alsabex.selfcare.discover.movies.BottomSpacingItemDecoration
import com.alsabex.selfcare.discover.movies.CinemaSelectionListener
import com.alsabex.selfcare.discover.movies.DialogResultListener
import com.alsabex.selfcare.discover.movies.MovieRangeListener
import com.alsabex.selfcare.discover.movies.MovieShowSelectListener
import com.alsabex.selfcare.discover.movies.model.Movie
import com.kddi.kdla.jp.R

class CinemaShowsLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    var cinemaList: RecyclerView

    private var adapter: MovieCinemaAdapter? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_cinema_shows, this)
        cinemaList = findViewById(R.id.cinemaList)
        cinemaList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        cinemaList.addItemDecoration(BottomSpacingItemDecoration())
        // Without change animations, item change notifications rebind rows in place without a
        // cross-fade.
        if (cinemaList.itemAnimator is SimpleItemAnimator) {
            (cinemaList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    fun updateCinemas(cinemas:List<Movie.DailyCinemasData.Cinema>, append: Boolean) {
        // With append, the existing list is cleared and refilled rather than extended; before any
        // setData there is no adapter and the call does nothing.
        if(append) {
            adapter?.let {
                it.cinemas.clear()
                it.cinemas.addAll(cinemas)
                // Expanded states are resized to the new list, e.g. 5 cinemas give 5 false
                // entries, before initExpandedStates runs.
                it.expandedStates = BooleanArray(it.cinemas.size)
                it.initExpandedStates()
                it.notifyDataSetChanged()
            }
        }else {
            adapter = MovieCinemaAdapter(cinemas)
            cinemaList.adapter = adapter
        }
    }

    fun setData(cinemas:List<Movie.DailyCinemasData.Cinema>) {
        updateCinemas(cinemas, false)
    }

    /**
     * This and the other setters do nothing while adapter is null.
     */
    fun setCinemaBookingListener(cinemaBookingListener: MovieShowSelectListener) {
        adapter?.actionListener = cinemaBookingListener
    }

    fun setCinemaExpandListener(cinemaExpandListener: MovieRangeListener) {
        adapter?.cinemaCallback = cinemaExpandListener
    }

    fun setFavouriteCinemaListener(favouriteCinemaListener: DialogResultListener) {
        adapter?.showCallback = favouriteCinemaListener
    }

    fun setShareCinemaListener(shareCinemaListener: CinemaSelectionListener) {
        adapter?.movieShowsListener = shareCinemaListener
    }
}
