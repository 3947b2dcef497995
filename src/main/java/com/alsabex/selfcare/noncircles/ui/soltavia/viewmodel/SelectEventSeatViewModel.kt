/*
 * Drives seat selection for one venue and price category. fetchTicketTypes fills ticketTypes,
 * offerSeats asks for a seat offer, calculateTotal prices the chosen quantities against the loaded
 * ticketTypes, and releaseSeats hands seats back. calculateTotal reads ticketTypes.value, so it
 * yields (0.0, "") until the ticket types have loaded. The fetch methods publish through LiveData
 * and share loading and state, while releaseSeats returns its Single for the caller to subscribe
 * to.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppUtils
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.util.ObservableUtils
import app.order.model.ReleaseSeatsRequest
import logging.AppLogger
import okhttp3.ResponseBody
import retrofit2.Response
import soltavia.SoltaviaApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.RetryUtils
import java.math.BigDecimal
import io.reactivex.schedulers.Schedulers

class SelectEventSeatViewModel(private val repository: SoltaviaApi,
                               private val application: Application) : ViewModel() {

    private val disposables = CompositeDisposable()

    val ticketTypes = MutableLiveData<List<EventTicketPrice>>()

    val loading = MutableLiveData<Boolean>()

    val seatOffer = MutableLiveData<SeatOfferResponse>()

    val total = MutableLiveData<Pair<Double, String>>()

    sealed class ViewState {
        class ErrorState(val message: String?) : ViewState()
    }

    val state = MutableLiveData<ViewState>()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun fetchTicketTypes(venueId: String?, priceCatId: String) {
        loading.value = true
        AppUtils.addIfNotNull(disposables,
            ObservableUtils.subscribeWithRetry(repository.run { getTicketTypes(venueId, priceCatId) }, {
                loading.value = false
                ticketTypes.value = it
            }, {
                loading.value = false
                state.value = ViewState.ErrorState(ServiceExceptions.toServiceException(application, it).message)
                AppLogger.d(it)
            }, 1L))
    }

    /**
     * With a null availableQty nothing is requested and loading keeps its current value.
     */
    fun offerSeats(venueId: String?, priceCatId: String, seatSectionId: String, availableQty: String?, quantity: Int) {
        availableQty?.let {
            loading.value = true
            AppUtils.addIfNotNull(disposables,
                ObservableUtils.subscribeWithRetry(repository.run { getSeatOffer(venueId, priceCatId, seatSectionId, availableQty, quantity) }, {
                    loading.value = false
                    seatOffer.value = it
                }, {
                    loading.value = false
                    state.value = ViewState.ErrorState(ServiceExceptions.toServiceException(application, it).message)
                    AppLogger.d(it)
                }, 0L))
        }
    }

    /**
     * ticketQtyIndexMap maps a ticket to the index chosen in its quantity list, and tickets are
     * looked up by key equality. Tickets that are missing from the map or set to index 0 add
     * nothing to the total.
     */
    fun calculateTotal(ticketQtyIndexMap: Map<EventTicketPrice, Int>) {
        var amount = 0.0
        var discount = ""
        ticketTypes.value?.forEach { ticket ->
            ticketQtyIndexMap[ticket]?.takeIf { it != 0 }?.let { qtyIndex ->
                val availableQty = ticket.availableQty.split(",").toMutableList()
                // Index 0 maps to a quantity of zero
                availableQty.add(0, "0")
                // Example: availableQty "1,2,4" with index 3 gives ["0","1","2","4"] and so qty 4.
                // An index past the end or a non-numeric entry gives 0.
                val qty = availableQty.getOrNull(qtyIndex)?.toIntOrNull() ?: 0
                var fee = BigDecimal.ZERO
                ticket.feeList.forEach {
                    fee = fee.add(it.charge.amount)
                }
                // Each ticket's fees are added to its unit price before multiplying, e.g. price 10
                // with fees 1.5 and 0.5 at qty 4 adds 48. The sum is kept as a Double, so
                // BigDecimal precision ends here.
                amount += ticket.priceValueAmount.amount.add(fee).toDouble() * qty
                // The total's label is the currency of the last selected ticket in list order.
                discount = ticket.priceValueAmount.currency
            }
        }
        total.value = Pair(amount, discount)
    }

    /**
     * The Single is not added to disposables, so the caller owns its subscription. It subscribes
     * on the io scheduler and delivers on the main thread.
     */
    fun releaseSeats(venueId: String?, seatsToRelease: ArrayList<Long>): Single<Response<ResponseBody>> {
        return RetryUtils.retrySingle(3L, repository.run { releaseSeats(venueId, ReleaseSeatsRequest(venueId, seatsToRelease)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
    }
}
