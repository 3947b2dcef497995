/*
 * Holds the movie discovery screen's state as LiveData and fills it from DiscoverRepository calls.
 * Each fetch subscribes to a repository stream, sends success to one LiveData and failure to
 * errorData or a dedicated error LiveData, and puts the subscription into disposables so onCleared
 * stops them together. Searches also keep their own handle so that a new query can cancel the
 * running one. A missing cinema preference is turned into an empty cinema list, and the getters
 * read the stored values, with selectedIndex choosing the day of cinemas.
 */
package com.alsabex.selfcare.discover.movies

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.modules.movies.api.model.ModelCinemaPrefResponse
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.util.IoMainObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.AppLogger
import rxutil.addIfNotNull

class MoviesDiscoverViewModel(val repository: DiscoverRepository) : ViewModel() {

    /**
     * Handle of the latest search only; it is also held in disposables, so it is stopped by either
     * cancelSearch or onCleared.
     */
    var searchDisposable: Disposable? = null
    val disposables = CompositeDisposable()

    /**
     * Compares all three fields by value, so two filters built for the same time, label and month
     * flag count as equal and hash alike.
     */
    class MovieDayFiltersData(val time: Long, val filterValue: String, val showMonthName: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is MovieDayFiltersData) {
                return false
            }
            if (filterValue != other.filterValue) {
                return false
            }
            if (time != other.time) {
                return false
            }
            return showMonthName == other.showMonthName
        }

        override fun hashCode(): Int {
            // The fields are folded with the multiplier 31 in the same order each time, so equal
            // objects give equal hashes; the boolean adds 1 when true and 0 when false.
            var result = filterValue.hashCode()
            result = result * 31 + time.hashCode()
            return result * 31 + if (showMonthName) 1 else 0
        }

        override fun toString(): String {
            return "MovieDayFiltersData(filterValue=$filterValue, time=$time, showMonthName=$showMonthName)"
        }
    }

    fun cancelSearch() {
        // Only a subscription that is set and still live is disposed and logged, so calling this
        // with no search or after one has finished does nothing.
        if (searchDisposable != null && !searchDisposable!!.isDisposed) {
            AppLogger.logMessage("Cancelling previous search")
            searchDisposable?.dispose()
        }
    }

    /**
     * A new search cancels the one still running, so only the latest query's result is shown.
     */
    fun searchMovies(query: String) {
        cancelSearch()
        searchDisposable = repository.getMoviesBy(query)
            .subscribe(MovieSearchLoadedCallback(this)::invoke, MovieSearchFailedCallback(this)::invoke)
        // The search subscription is added to disposables as well, so clearing the view model also
        // stops a search that is still running.
        addIfNotNull(disposables, searchDisposable)
    }

    /**
     * Details results and errors go to movieDetails and movieDetailsError, not to errorData, so
     * observers of the general error do not see them.
     */
    fun fetchMovieDetails(movieId: String?, filterId: String?) {
        addIfNotNull(disposables, repository.getMovieDetails(movieId, filterId)
            .subscribe(MovieDetailsLoadedCallback(this)::invoke, MovieDetailsFailedCallback(this)::invoke))
    }

    fun fetchMovieCinemas() {
        addIfNotNull(disposables, repository.getMovieCinemas()
            .subscribe(MovieCinemasLoadedCallback(this)::invoke, MovieCinemasFailedCallback(this)::invoke))
    }

    val discoverData: MutableLiveData<ModelMovieDiscover> = MutableLiveData()
    val cinemasData: MutableLiveData<ModelMovieCinemas> = MutableLiveData()
    var movieDetails: MutableLiveData<Movie> = MutableLiveData()
    val errorData: MutableLiveData<Throwable> = MutableLiveData()
    var movieDetailsError: MutableLiveData<Throwable> = MutableLiveData()
    var cinemaPreference: MutableLiveData<ModelCinemaPreference> = MutableLiveData()
    val cinemaPrefResponse: MutableLiveData<ModelCinemaPrefResponse> = MutableLiveData()
    /**
     * Index into the loaded movie's dailyCinemas, read by getSelectedDailyCinemasData.
     */
    var selectedIndex: Int = 0
    var selectedFilter: String = "ALL"
    val searchResults: MutableLiveData<MovieSearchResult> = MutableLiveData()
    val searchError: MutableLiveData<Throwable> = MutableLiveData()

    /**
     * clear disposes every subscription added so far, so no callback writes to this view model's
     * LiveData after it is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }

    fun fetchDiscoverMoviesData(searchInput: String, sort: String?, stateCode: String?, timeStamp: String?) {
        val apiCall = repository.getDiscoverMovieData(searchInput, sort, stateCode, timeStamp)
        addIfNotNull(disposables, apiCall.subscribe({ discoverData.value = it }, { errorData.value = it }))
    }

    /**
     * Returns null when no details are loaded or the day list is empty; otherwise it returns the
     * entry at selectedIndex, e.g. index 0 of a three-day list gives the first day.
     */
    fun getSelectedDailyCinemasData(): Movie.DailyCinemasData? {
        val dailyCinemas = movieDetails.value?.dailyCinemas
        return if (!dailyCinemas.isNullOrEmpty()) {
            movieDetails.value?.dailyCinemas?.get(selectedIndex)
        } else {
            null
        }
    }

    fun setMovieFavourite(movieId: String, interested: Boolean) {
        // Changes the interested flag in place on every item with the matching id in all
        // components; discoverData is not set again, so its observers are not notified by this
        // call.
        discoverData.value?.getComponents()?.forEach { component ->
            component.getItems()?.filter { it.id == movieId }?.forEach {
                it.interested = interested
            }
        }
    }

    fun removeFavouriteMovie(movieId: String, callback: () -> Unit) {
        val apiCall = repository.removeMovieFavourite(movieId)
        // The callback runs only on success; a failure is logged and not published to any
        // LiveData.
        addIfNotNull(disposables, apiCall.subscribe({ callback() }, { AppLogger.logThrowable(it) }))
    }

    fun addFavouriteMovie(movieId: String, callback: () -> Unit) {
        val apiCall = repository.setMovieFavourite(movieId)
        addIfNotNull(disposables, apiCall.subscribe({ callback() }, { AppLogger.logThrowable(it) }))
    }

    fun fetchUserCinemaPreference() {
        val apiCall = repository.loginService.getCinemaPreference(repository.contentApi.userId)
                .compose(IoMainObservableTransformer(3L))
        addIfNotNull(disposables, apiCall
                .subscribe({
                    val preference = it
                    // A response without a movies section is replaced by one with an empty cinema
                    // list, so observers of cinemaPreference get a movies section on every
                    // successful load.
                    if (preference.movies == null) {
                        cinemaPreference.value = ModelCinemaPreference(ModelCinemaPreference.Movies(ModelCinemaPreference.Movies.Cinemas(ArrayList())))
                    } else {
                        cinemaPreference.value = preference
                    }
                },
                        {
                            if (it is GeneralServiceException) {
                                // 200016: the user has no stored cinema preference yet
                                if (it.code == 200016) {
                                    // postValue hands the value to the main thread later, unlike
                                    // the direct value assignments in the other branches.
                                    cinemaPreference.postValue(ModelCinemaPreference(ModelCinemaPreference.Movies(ModelCinemaPreference.Movies.Cinemas(ArrayList()))))
                                    AppLogger.logMessage("Cinema pref not found, ignoring")
                                } else {
                                    errorData.value = it
                                }
                            } else {
                                // Any other error is published to errorData too.
                                errorData.value = it
                            }
                        }))
    }

    fun getUserCinemaIds(): List<String>? {
        // Fills in an empty preference when none is loaded, so callers get an empty list and later
        // reads of cinemaPreference find one to change.
        if (cinemaPreference.value?.movies?.cinemas?.list == null) {
            cinemaPreference.value = ModelCinemaPreference(ModelCinemaPreference.Movies(ModelCinemaPreference.Movies.Cinemas(ArrayList())))
        }
        return cinemaPreference.value?.movies?.cinemas?.list
    }

    /**
     * The server reply goes to cinemaPrefResponse; cinemaPreference is not updated here, so a
     * changed preference only shows after it is fetched again.
     */
    fun addUserCinemaPreference(movies: ModelCinemaPreference.Movies) {
        val apiCall = repository.loginService.updateCinemaPreference(repository.contentApi.userId, movies)
                .compose(IoMainObservableTransformer(3L))
        addIfNotNull(disposables,
                apiCall.subscribe({ cinemaPrefResponse.value = it },
                        { errorData.value = it }))
    }
}
