/*
 * Builds and sends a ticket order, confirms its payment, validates and gives back promo codes, and
 * publishes results through LiveData. submitOrder must run first: its response fills orderResult,
 * and confirmOrder reads the order id from there. Create and confirm errors both go to promoState
 * as ErrorState. Promo-check failures give EmptyState instead. Every pending request is cancelled
 * in onCleared.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.noncircles.ui.soltavia.model.Amount
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails
import com.alsabex.selfcare.util.IoMainObservableTransformer
import com.alsabex.selfcare.util.ObservableUtils
import app.order.model.ConfirmOrderResponse
import app.order.model.EventBookOrderResponse
import app.order.model.OrderRequest
import app.order.model.PromoCodeInfo
import app.order.model.PromoCodeRequest
import app.order.model.ReleaseSeatsRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Locale
import rxutil.addIfNotNull
import soltavia.SoltaviaApi

class EventBookConfirmationViewModel(
    private val repository: SoltaviaApi,
    private val application: Application
) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val orderResult = MutableLiveData<EventBookOrderResponse>()
    val paymentStatus = MutableLiveData<PaymentStatus>()
    val promoState = MutableLiveData<EventBookState>()
    private val disposables = CompositeDisposable()
    /**
     * Set on every confirm response, even when its status matches no PaymentStatus.
     */
    var paymentResult: ConfirmOrderResponse? = null
    /**
     * Goes into the order request as it is, so it must be set before submitOrder.
     */
    var userDetails: UserDetails? = null

    fun getLoading(): LiveData<Boolean> = loading

    fun getOrderResult(): LiveData<EventBookOrderResponse> = orderResult

    fun getPaymentStatus(): LiveData<PaymentStatus> = paymentStatus

    fun getPromoState(): LiveData<EventBookState> = promoState

    fun confirmOrder() {
        // Does nothing while there is no order result or its orderId is null.
        orderResult.value?.orderId?.let { orderId ->
            disposables.addIfNotNull(ObservableUtils.subscribeWithRetry(repository.confirmOrder(orderId), {
                paymentResult = it
                // Lowercased to match the enum strings. Any other status leaves paymentStatus
                // unchanged.
                when (it.status.lowercase(Locale.getDefault())) {
                    PaymentStatus.SUCCESS.status -> paymentStatus.value = PaymentStatus.SUCCESS
                    PaymentStatus.PROCESSING.status -> paymentStatus.value = PaymentStatus.PROCESSING
                    PaymentStatus.FAILURE.status -> paymentStatus.value = PaymentStatus.FAILURE
                }
            }, {
                val exception = ServiceExceptions.toServiceException(application, it)
                // Confirm errors are reported through promoState, not paymentStatus.
                promoState.value = EventBookState.ErrorState(exception.message)
            }, 0L))
        }
    }

    fun submitOrder(
        productId: String?,
        ticketQtyMap: LinkedHashMap<EventTicketPrice, Int>,
        level: EventSeatMap.SeatSectionList.SeatLevel,
        showTiming: String?,
        seatsToBook: ArrayList<Long>,
        seatsToRelease: ArrayList<Long>,
        promoCode: String?,
        promoCurrency: String?
    ) {
        // Reset to false in both the success and the error callback.
        loading.value = true
        val header = OrderRequest.Header()
        var totalAmount = BigDecimal.ZERO
        val payment =
            OrderRequest.Payment(Amount(BigDecimal(0.0.toString()), "SGD"))
        val tickets = mutableListOf<OrderRequest.EventDetails.TicketDetail>()
        // Takes the currency of the last map entry. An empty map leaves it empty, with a total of
        // zero.
        var currency = ""
        ticketQtyMap.entries.forEach {
            val price = it.key
            val qty = it.value
            // Each line total is (fees + base price) × qty, e.g. fees 1.50 and 0.50, price 20.00,
            // qty 3 gives 22.00 × 3 = 66.00. The product is computed as a BigDecimal, so it is
            // exact in decimal.
            val ticketTotal = price.feeList.fold(BigDecimal.ZERO) { acc, fee ->
                acc.add(fee.charge.amount)
            }.add(price.priceValueAmount.amount).multiply(BigDecimal.valueOf(qty.toLong()))
            tickets.add(
                OrderRequest.EventDetails.TicketDetail(
                    price.priceClassCode, qty,
                    Amount(ticketTotal, price.priceValueAmount.currency)
                )
            )
            // Running sum of the line totals. For example, 66.00 plus 2 × 15.00 gives 96.00.
            totalAmount += ticketTotal
            currency = price.priceValueAmount.currency
        }

        // Numeric ids are parsed with toLongOrNull and become null when not numeric.
        val eventDetails = OrderRequest.EventDetails(
            productId?.toLongOrNull(),
            showTiming,
            level.seatSectionId.toLongOrNull(),
            level.priceCatId.toLongOrNull(),
            tickets,
            Amount(totalAmount, currency),
            seatsToBook
        )
        val orderRequest = OrderRequest(
            header,
            listOf(eventDetails),
            payment,
            eventDetails.totalAmount,
            ReleaseSeatsRequest(productId, seatsToRelease),
            userDetails,
            promoCode,
            promoCurrency
        )
        disposables.addIfNotNull(ObservableUtils.subscribeWithRetry(repository.createOrder(orderRequest),
            {
                loading.value = false
                orderResult.value = it
            },
            {
                loading.value = false
                promoState.value =
                    EventBookState.ErrorState(ServiceExceptions.toServiceException(application, it).message)
            },
            0L
        ))
    }

    fun validatePromoCode(currency: String?, promoCode: String, amount: BigDecimal?) {
        // Promo failures map to EmptyState, not ErrorState.
        val promoCodeRequest = PromoCodeRequest(amount, currency = currency)
        val promoObservable =
            repository.validatePromoCode(promoCode, promoCodeRequest).compose(IoMainObservableTransformer(0L))
        disposables.addIfNotNull(promoObservable.subscribe({
            promoState.value = EventBookState.PromoCodeState(it)
        }) { promoState.value = EventBookState.EmptyState })
    }

    /** The order's web payment is open: the payment counts as processing until it is confirmed. */
    fun onPaymentRedirect() {
        paymentStatus.value = PaymentStatus.PROCESSING
    }

    /** A payment cancelled on an order gives that order's promo code back. */
    fun trackCancelledPayment(orderId: String) {
        // The result and any error are ignored, and nothing is posted to LiveData.
        disposables.addIfNotNull(repository.unclaimPromoCode(orderId).subscribeOn(Schedulers.io()).subscribe({}, {}))
    }

    override fun onCleared() {
        // Disposing cancels any create, confirm, promo or unclaim request still running.
        disposables.dispose()
        super.onCleared()
    }

    sealed class EventBookState {
        class PromoCodeState(val promoCodeData: PromoCodeInfo) : EventBookState()
        class ErrorState(val message: String?) : EventBookState()
        object EmptyState : EventBookState()
    }

    enum class PaymentStatus(val status: String) {
        /**
         * The strings are lowercase because confirmOrder lowercases the server status before
         * comparing.
         */
        SUCCESS("success"), PROCESSING("processing"), FAILURE("failure")
    }

}
