/*
 * Holds the loading, refresh, empty and banner flags that a screen observes, and moves them
 * through one load cycle. refresh() raises the refresh or loading flag and calls the subclass's
 * onRefreshData(); setData() and onError() are the success and failure ends of that cycle, and
 * both lower those flags again. onError() shows either an empty state, when nothing has loaded
 * yet, or a banner whose text depends on the error type, and it posts HTTP 429 errors to
 * serviceException. Subscriptions kept in disposables are disposed, and errorSubject is completed,
 * in onCleared().
 */
package com.alsabex.selfcare.ui.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.AppLogger
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException
import java.net.UnknownHostException

abstract class BaseViewModel<T> : ViewModel() {

    val isInitialLoading = MutableLiveData(true)
    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val isEmpty = MutableLiveData(false)
    val showBanner = MutableLiveData(false)
    val hasLoaded = MutableLiveData(false)
    val isFirstVisit = MutableLiveData(true)

    /**
     * Disposed in onCleared(), so any subscription added here ends when the ViewModel is cleared.
     */
    val disposables = CompositeDisposable()

    /**
     * Receives every throwable passed to onError() before any flag changes; it is completed in
     * onCleared(), so it emits nothing afterwards.
     */
    val errorSubject: PublishSubject<Throwable> = PublishSubject.create()
    val serviceException = MutableLiveData<GeneralServiceException>()

    enum class BannerState(val resId: Int) {
        REFRESH(R.string.data_loading_error_no_internet_message_banner_retry),
        TRY_LATER(R.string.data_loading_error_no_internet_message_banner_no_retry),
        NOT_REFRESH(R.string.data_loading_error_no_internet_message_banner_no_internet)
    }

    val bannerTextRes =
        MutableLiveData(R.string.data_loading_error_no_internet_message_banner_no_internet)

    /**
     * Maps a code to banner text, for example 500 gives REFRESH, 404 gives TRY_LATER, and -1 gives
     * TRY_LATER, while -2 or any other value gives NOT_REFRESH; onError() passes only -1 or -2.
     */
    private fun updateBannerState(code: Int) {
        val state = when (code) {
            500 -> BannerState.REFRESH
            in 400..499 -> BannerState.TRY_LATER
            -1 -> BannerState.TRY_LATER
            else -> BannerState.NOT_REFRESH
        }
        bannerTextRes.value = state.resId
    }

    /**
     * Uses setValue, so it must run on the main thread; it also clears any banner or empty state
     * left over from an earlier failure.
     */
    fun setData(data: T) {
        isLoading.value = false
        isRefreshing.value = false
        getData().value = data
        hasLoaded.value = true
        showBanner.value = false
        isEmpty.value = false
    }

    /** Generic error handling */
    open fun onError(throwable: Throwable) {
        AppLogger.d(throwable)
        showBanner.value = false
        errorSubject.onNext(throwable)

        when {
            // Only throttled HTTP errors reach serviceException; if fromThrowable returns null, a
            // plain GeneralServiceException with code 429 is posted instead.
            throwable is HttpException && throwable.code() == 429 -> {
                ServiceExceptions.fromThrowable(-1, throwable)
                    ?.let { serviceException.postValue(it) }
                    ?: serviceException.postValue(GeneralServiceException(429, null, null, ""))
            }
        }

        isLoading.value = false
        isRefreshing.value = false

        // With no data loaded there is nothing to keep on screen, so the empty state replaces the
        // banner and the method returns with the banner hidden.
        if (getData().value == null) {
            isEmpty.value = true
            return
        }

        // A DNS failure (UnknownHostException) picks the no-internet text through -2, and every
        // other error picks the try-later text through -1.
        when (throwable) {
            is UnknownHostException -> updateBannerState(-2)
            else -> updateBannerState(-1)
        }

        // No banner for throttled requests
        if (throwable !is HttpException || throwable.code() != 429) {
            showBanner.value = true
        }
    }

    /** Get the LiveData holding the loaded data */
    abstract fun getData(): MutableLiveData<T>

    /** Reloads the data (implemented by extending VMs) */
    abstract fun onRefreshData()

    public override fun onCleared() {
        disposables.dispose()
        errorSubject.onComplete()
    }

    /**
     * With the default false, the loading flag is raised rather than the refresh indicator.
     */
    fun refresh(isUserInitiated: Boolean = false) {
        // Skip while a refresh or load is already running
        if (isRefreshing.value == true || isLoading.value == true) return
        setRefreshing(isUserInitiated)
        onRefreshData()
    }

    fun setRefreshing(isUserInitiated: Boolean) {
        // User-initiated refreshes show the refresh indicator, others the loader
        if (isUserInitiated) {
            isRefreshing.value = true
        } else {
            isLoading.value = true
        }
        // Hides the error banner and empty state so they do not stay visible while new data loads.
        showBanner.value = false
        isEmpty.value = false
    }
}
