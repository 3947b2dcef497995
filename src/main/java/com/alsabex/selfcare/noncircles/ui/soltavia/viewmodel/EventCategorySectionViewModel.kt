/*
 * Loads the seat map for one price category from SoltaviaApi and publishes it through LiveData.
 * fetchSeatMap raises loading, and the success or error callback lowers it again. On success the
 * callback sets seatMap, and on failure it puts an ErrorState into state. Subscriptions are
 * gathered in disposables, which onCleared disposes.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppUtils
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.util.ObservableUtils
import logging.AppLogger
import soltavia.SoltaviaApi
import io.reactivex.disposables.CompositeDisposable

class EventCategorySectionViewModel(private val repository: SoltaviaApi,
                                    private val application: Application) : ViewModel() {

    private val disposables = CompositeDisposable()

    val seatMap = MutableLiveData<EventSeatMap>()

    val loading = MutableLiveData<Boolean>()

    sealed class ViewState {
        class ErrorState(val message: String?) : ViewState()
    }

    val state = MutableLiveData<ViewState>()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Must be called on the main thread, because it assigns loading.value directly; a null
     * priceCatId is passed to getSeatMap unchanged.
     */
    fun fetchSeatMap(priceCatId : String?) {
        loading.value = true
        AppUtils.addIfNotNull(disposables,
            ObservableUtils.subscribeWithRetry(repository.run { getSeatMap(priceCatId) }, {
                loading.value = false
                seatMap.value = it
            }, {
                loading.value = false
                // The error text is the message of the converted service exception, which may be
                // null.
                state.value = ViewState.ErrorState(ServiceExceptions.toServiceException(application, it).message)
                AppLogger.d(it)
            }, 1L))
    }
}
