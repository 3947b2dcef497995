/*
 * Sends a zero-amount card-save request and publishes its result for StripeCardSetUpFragment. Each
 * fetch creates and stores a new transaction id, builds a PaymentRequest, and calls the
 * repository's PaymentApi on the io scheduler. The result is delivered on the main thread into
 * paymentResponse, and errors go to errorSubject. While the request is in flight, buttonVisibility
 * is VISIBLE. VisibilityResetRunnable sets it back to GONE when the stream ends. onRefreshData
 * repeats the same fetch.
 */
package com.alsabex.selfcare.stripe

import android.icu.util.Currency
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.alsabex.api.model.stripe.PaymentResponse
import com.alsabex.selfcare.data.local.application.TransactionIdStore
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import config.ApiConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import app.payment.PaymentRequest
import rxutil.withDelay
import app.user.UserPreferences
import app.util.AppUtils

class StripeViewModel(
    private val repository: StripeRepository,
    private val sessionService: UserPreferences,
    private val applicationStore: TransactionIdStore,
) : BaseViewModel<Any>() {

    private val eventLiveData = MutableLiveData<Any>()
    /**
     * It starts GONE and is VISIBLE only between subscription and the end of a fetch.
     */
    val buttonVisibility = ObservableField(View.GONE)
    /**
     * The fragment observes this to decide whether to open the web view.
     */
    val paymentResponse = MutableLiveData<PaymentResponse>()

    override fun getData(): MutableLiveData<Any> {
        return eventLiveData
    }

    override fun onRefreshData() {
        fetchPaymentResponse()
    }

    fun fetchPaymentResponse() {
        val transactionId = ApiConfig.newTransactionId().toString()
        // Every fetch replaces the stored id with the one sent in this request.
        applicationStore.setTransactionId(transactionId)
        val serviceInstanceNumber = sessionService.serviceInstanceNumber
        // Building it from the string "0.0" gives a BigDecimal equal to zero with scale 1.
        val amount = BigDecimal(0.0.toString())
        // The currency code follows the current value of CurrencyMappers.locale.
        val currencyCode = Currency.getInstance(CurrencyMappers.locale.value).currencyCode
        val instrumentData = PaymentRequest.InstrumentData()

        val request = repository.api.saveCardDetail(PaymentRequest(transactionId, serviceInstanceNumber, amount, currencyCode, instrumentData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // doOnSubscribe shows the indicator. doFinally with type 0 hides it after success, error
        // or disposal. The subscription is kept in disposables.
        AppUtils.addIfNotNull(disposables,
                withDelay(3L, request)
                        .doFinally(VisibilityResetRunnable(this, 0))
                        .doOnSubscribe { buttonVisibility.set(View.VISIBLE) }
                        .subscribe({ result ->
                            paymentResponse.value = result
                        }, { t ->
                            errorSubject.onNext(t)
                        }))
    }

}
