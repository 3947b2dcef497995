/*
 * A view model for a top-up screen that owns one ViewState LiveData and watches it itself, so each
 * setData call re-renders the label, button, icon and input fields in one place. doTopup creates a
 * top-up and polls it through retry() until its status is COMPLETED or FAILED. onRefreshData
 * either resumes polling a stored pending id or shows input, and it loads card details when none
 * are cached. The result handlers clear the stored id and map the outcome to SuccessState or
 * FailedState. onError fills lastServiceError before FailedState is rendered, so the failure
 * branch can show the error description.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.paging.SphereApi
import app.util.AppUtils
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import com.kddi.kdla.jp.R
import dateutil.DateFormatUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableJust
import logging.AppLogger
import profile.api.ProfileApi
import session.UserSession
import sphere.SphereStore
import app.user.SessionStore
import java.math.BigDecimal
import java.time.ZonedDateTime

class SphereTopupViewModel(
    private val userSession: UserSession,
    private val cardStore: SessionStore,
    private val cardInfoRepository: ProfileApi,
    private val tracker: SphereStore,
    private val topupRepository: SphereApi
) : BaseViewModel<SphereTopupViewModel.ViewState>() {

    val amountInput = MutableLiveData<String>("")
    val statusIcon = MutableLiveData<Int>(R.drawable.ic_tick)
    val lastUpdatedText = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    val currencyAmount = MutableLiveData<String>()

    val topupEnabled = MutableLiveData(false)

    val cardLabel = MutableLiveData(R.string.sphere_topup_enter_card_label)
    /**
     * Seeded from cardStore, so a card number cached by an earlier profile load shows at once and
     * skips the profile request in onRefreshData.
     */
    val cardNumber = MutableLiveData(cardStore.deviceKey)
    val maskedCardNumber = MutableLiveData(cardStore.sessionToken)

    val buttonVisible = MutableLiveData(false)
    val buttonLabel = MutableLiveData(R.string.sphere_topup_enter_button)
    val progressVisible = MutableLiveData(false)

    val inputEnabled = MutableLiveData(false)

    val state = MutableLiveData<ViewState>()

    /**
     * Written by onError and by the FAILED branch, and read only when FailedState is rendered. It
     * must be set before FailedState is pushed.
     */
    var lastServiceError: GeneralServiceException? = null

    private val onNextHandler: (Topup) -> Unit = { topup ->
        when (topup.status) {
            Topup.Status.COMPLETED -> {
                // A final status clears the stored pending id, so a later refresh does not resume
                // polling a finished top-up.
                tracker.setLastTopupId("")
                setData(ViewState.SuccessState(topup))
            }
            Topup.Status.FAILED -> {
                tracker.setLastTopupId("")
                // A top-up that the server marks FAILED is not a service error, so no stale
                // description is shown and the failure button label is kept.
                lastServiceError = null
                setData(ViewState.FailedState)
            }
            else -> AppLogger.log("Repeated 10 times, user can go back to dashboard...")
        }
    }

    private val onErrorHandler: (Throwable) -> Unit =
        { error ->
            tracker.setLastTopupId("")
            onError(error)
            setData(ViewState.FailedState)
        }

    private val selfObserver: (ViewState) -> Unit = { state ->
        when (state) {
            is ViewState.InputState -> {
                // Top-up is allowed only once a masked card number is known. The same rule is used
                // in the failed and success branches.
                this.topupEnabled.value = !this.maskedCardNumber.value.isNullOrEmpty()
                this.cardLabel.value = R.string.sphere_topup_enter_card_label
                this.buttonVisible.value = true
                this.buttonLabel.value = R.string.sphere_topup_enter_button
                this.inputEnabled.value = true
            }
            is ViewState.ProcessingState -> {
                this.topupEnabled.value = false
                this.buttonVisible.value = false
                this.inputEnabled.value = false
            }
            is ViewState.FailedState -> {
                this.statusIcon.value = R.drawable.ic_failed
                this.lastUpdatedText.value = DateFormatUtils.format(ZonedDateTime.now(), "d MMM, h.mma")
                this.currencyAmount.value = ""
                this.topupEnabled.value = !this.maskedCardNumber.value.isNullOrEmpty()
                this.cardLabel.value = R.string.sphere_topup_fail_card_label
                this.buttonVisible.value = true
                this.inputEnabled.value = false
                // The message is reset first and filled only when a service error was recorded.
                this.errorMessage.value = null
                this.buttonLabel.value = R.string.sphere_topup_fail_button
                if (lastServiceError != null) {
                    this.errorMessage.value = lastServiceError?.description

                    // Any recorded error with a code other than 500201 swaps the button text to
                    // the success label; code 500201 keeps the failure label.
                    if (lastServiceError?.code != 500201) {
                        this.buttonLabel.value = R.string.sphere_topup_success_button
                    }
                }
            }
            is ViewState.SuccessState -> {
                this.statusIcon.value = R.drawable.ic_tick
                this.lastUpdatedText.value = DateFormatUtils.format(ZonedDateTime.now(), "d MMM, h.mma")
                // The amount goes through Double into BigDecimal, and a null amount shows as zero.
                this.currencyAmount.value =
                    Currency("SGD", BigDecimal.valueOf(state.topup.amount?.toDouble() ?: 0.0), "S$").format(
                        false
                    )
                this.topupEnabled.value = !this.maskedCardNumber.value.isNullOrEmpty()
                this.cardLabel.value = R.string.sphere_topup_success_card_label
                this.buttonVisible.value = true
                this.buttonLabel.value = R.string.sphere_topup_success_button
                this.inputEnabled.value = false
            }
        }
    }

    init {
        // observeForever is not tied to a lifecycle, so onCleared must remove this observer by
        // hand.
        state.observeForever(FunctionObserver(selfObserver))
    }

    override fun getData(): MutableLiveData<ViewState> {
        return state
    }

    // A top-up resumed on refresh has no amount typed, which reads as zero.
    val amount: BigDecimal
        get() = BigDecimal(this.amountInput.value!!.ifEmpty { "0" })

    /**
     * The first match wins: the throwable itself if it is already a GeneralServiceException, then
     * what ServiceExceptions.fromThrowable derives, and only otherwise the base handling, which
     * leaves lastServiceError null.
     */
    override fun onError(throwable: Throwable) {
        lastServiceError = null
        val metaData =
            ServiceExceptions.fromThrowable(-1, throwable)
        if (throwable is GeneralServiceException) {
            lastServiceError = throwable
        } else if (metaData != null) {
            lastServiceError = metaData
        } else {
            super.onError(throwable)
        }
    }

    override fun onCleared() {
        disposables.dispose()
        // A new wrapper works here because FunctionObserver equality compares the wrapped
        // function, which is the same selfObserver instance.
        state.removeObserver(FunctionObserver(selfObserver))
    }

    override fun onRefreshData() {
        // A non-empty value is treated as a pending top-up id and polled through the same retry
        // path as doTopup.
        val lastTopupId = tracker.userId

        if (lastTopupId.isNotEmpty()) {
            setData(ViewState.ProcessingState)
            AppUtils.addIfNotNull(
                disposables, topupRepository
                            .getTopup(userSession.userId, lastTopupId)
                            .compose(retry())
                            .subscribe(onNextHandler, onErrorHandler)
            )
        } else {
            setData(ViewState.InputState)
        }

        // Card details are fetched only when no masked number is cached. The results are written
        // back to cardStore for later instances.
        if (maskedCardNumber.value.isNullOrEmpty()) {
            AppUtils.addIfNotNull(
                disposables,
                cardInfoRepository.getLayoutProfileInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        response
                            .profile
                            ?.let { profile ->
                                profile.simInfo?.iccid?.let { iccid ->
                                    cardStore.deviceKey = iccid
                                    cardNumber.value = iccid
                                }
                                profile.simInfo?.let { simInfo ->
                                    simInfo.lastDigits?.let {
                                        // Only the last digits come from the profile. For example,
                                        // digits 1234 give "xxxx xxxx xxxx 1234".
                                        val maskedValue = "xxxx xxxx xxxx $it"
                                        cardStore.sessionToken = maskedValue
                                        maskedCardNumber.value = maskedValue

                                        // A card number that arrives while a top-up is being
                                        // polled must not re-enable the button.
                                        topupEnabled.value = state.value !is ViewState.ProcessingState
                                    }
                                }
                            }
                    }, { })
            )
        }

    }

    fun doTopup() {
        // Read before any state change. BigDecimal(String) throws on non-numeric input.
        val request = Topup(this.amount)

        // ProcessingState disables the input and hides the button before the request starts.
        setData(ViewState.ProcessingState)
        AppUtils.addIfNotNull(
            disposables, topupRepository
                        .createTopup(userSession.userId, request)
                        .switchMapDelayError { topup: Topup ->
                            // Poll the created top-up by its id until it reaches a final status
                            topupRepository.getTopup(userSession.userId, topup.topupId!!)
                                .compose(retry())
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onNextHandler, onErrorHandler)
        )
    }

    /**
     * Every subclass has a matching branch in selfObserver, which sets all the bound fields for
     * that state.
     */
    sealed class ViewState {
        class SuccessState(val topup: Topup) : ViewState()
        object ProcessingState : ViewState()
        object InputState : ViewState()
        object FailedState : ViewState()
    }

    /**
     * Non-final statuses are turned into a RetryException, so retryWhen resubscribes upstream and
     * fetches the top-up again under ObservableUtils.retryStrategy. Final statuses pass through to
     * onNextHandler.
     */
    private fun retry(): ObservableTransformer<Topup, Topup> = ObservableTransformer { upstream ->
        upstream
            .flatMap { topup ->
                if (topup.status == Topup.Status.COMPLETED || topup.status == Topup.Status.FAILED) {
                    //Pass up, success/fail listener in next step will dispatch update...
                    ObservableJust(topup)
                } else {
                    // While the top-up is unfinished, its id is kept in the tracker. The
                    // final-status and error handlers clear it.
                    tracker.setLastTopupId(topup.topupId!!)
                    Observable.error<Topup>(RetryException())
                }
            }
            .retryWhen { ObservableUtils.retryStrategy(it) }
    }

    /**
     * Wraps a lambda as a LiveData Observer. equals and hashCode follow the lambda, so two
     * wrappers around the same function count as equal.
     */
    class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(t: T) {
            function(t)
        }

        override fun equals(other: Any?): Boolean =
            other is FunctionObserver<*> && function == other.function

        override fun hashCode() = function.hashCode()
    }
}
