/*
 * Loads the show timings for one event and publishes them through LiveData, in the same shape as
 * the seat map. fetchTimings raises loading, and the callbacks lower it and put either the timings
 * or an ErrorState into LiveData. Errors here are not logged.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppUtils
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.util.ObservableUtils
import soltavia.SoltaviaApi
import io.reactivex.disposables.CompositeDisposable

class EventTimingViewModel(private val repository: SoltaviaApi,
                           private val application: Application) : ViewModel() {

    val timings = MutableLiveData<EventShowTimings>()

    val loading = MutableLiveData<Boolean>()

    sealed class ViewState {

        class ErrorState(val message: String?) : ViewState()
    }

    val state = MutableLiveData<ViewState>()

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // clear() disposes every pending subscription but, unlike dispose(), leaves the container
        // usable.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Sets loading.value directly, so call it on the main thread. Each call starts a new request
     * without cancelling earlier ones, so the callbacks of overlapping calls may arrive in either
     * order.
     */
    fun fetchTimings(eventId: String?) {
        loading.value = true
        AppUtils.addIfNotNull(disposables,
            ObservableUtils.subscribeWithRetry(repository.run { getEventShowTimings(eventId) }, {
                loading.value = false
                timings.value = it
            }, {
                loading.value = false
                state.value = ViewState.ErrorState(ServiceExceptions.toServiceException(application, it).message)
            }, 1L))
    }
}
