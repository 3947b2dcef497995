/*
 * Activates one passport for the signed-in user from a chosen start date and publishes the outcome
 * as a view state. The caller sets passportId and, if needed, selectedDate, then triggers
 * onRefreshData. That sends the activation request through SphereApi with the IO/main transformer
 * and keeps the subscription in disposables. Results and failures arrive in the single LiveData
 * returned by getData. A response becomes ActivateSuccessState, and an error becomes
 * ActivateErrorState when it is, or can be converted to, a GeneralServiceException.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import androidx.lifecycle.MutableLiveData
import app.paging.SphereApi
import app.sphere.PassportActivateRequest
import app.util.AppUtils
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainObservableTransformer
import session.UserSession
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

class SphereActivatePassportViewModel(
    private val passportService: SphereApi,
    private val userSession: UserSession
) : BaseViewModel<SphereActivatePassportViewModel.ActivateViewState>() {
    sealed class ActivateViewState {
        class ActivateSuccessState(val response: PassportActivateResponse) : ActivateViewState()
        class ActivateErrorState(val exeption: GeneralServiceException) : ActivateViewState()
    }

    var passportId: String? = null

    private val activateSuccessState: MutableLiveData<ActivateViewState> = MutableLiveData()

    /**
     * Defaults to midnight of today's UTC date, not the local date; at 23:30 local time in UTC-5
     * it is already 04:30 UTC the next day, so the default is tomorrow.
     */
    var selectedDate: ZonedDateTime = LocalDate.now(ZoneId.of("UTC")).atStartOfDay(ZoneId.of("UTC"))

    override fun getData(): MutableLiveData<ActivateViewState> = activateSuccessState

    override fun onRefreshData() {
        // Fails fast instead of sending a request without a passport id.
        if (passportId == null) {
            throw IllegalStateException("passportId must be set")
        } else {
            val obs = passportService.activatePassport(
                userSession.userId,
                passportId!!,
                PassportActivateRequest(startDate = selectedDate)
            )
                .compose(IoMainObservableTransformer(0L))
                .subscribe(
                    { response -> setData(ActivateViewState.ActivateSuccessState(response)) }
                ) { throwable -> onError(throwable) }
            AppUtils.addIfNotNull(disposables, obs)
        }
    }

    override fun onError(throwable: Throwable) {
        // Conversion is attempted first, but it is used only when the throwable is not already a
        // GeneralServiceException.
        val serviceException: GeneralServiceException? =
            ServiceExceptions.fromThrowable(-1, throwable)
        if (throwable is GeneralServiceException) {
            setData(ActivateViewState.ActivateErrorState(throwable))
        } else if (serviceException != null) {
            setData(ActivateViewState.ActivateErrorState(serviceException))
        } else {
            // Throwables that cannot be turned into a GeneralServiceException fall back to the
            // base handling and produce no ActivateErrorState.
            super.onError(throwable)
        }
    }
}
