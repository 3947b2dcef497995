/*
 * Holds the state behind the scrollable-text dialog: two loads and two saves, each started by one
 * method call and subscribed at once with no scheduler set. Results use postValue, so a callback
 * may arrive on any thread. Each LiveData keeps its last value for new observers. Errors use
 * ServiceExceptions.fromThrowable with code -1. All subscriptions are collected in one
 * CompositeDisposable, which onCleared empties.
 */
package com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext

import app.agreements.AgreementApi
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.carrier.LorreRelApi
import app.lorrerel.CdFlagUpdateResponse
import app.lorrerel.CdPolicyRequest
import app.lorrerel.GetCdFlagResponse
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.zentevia.DataProtectionUpdatesResponse
import app.zentevia.PDPLAgreementRequest
import app.zentevia.PDPLAgreementResponse
import rxutil.RxExtensions
import app.user.UserPreferences

/**
 * Every request result is posted to a LiveData field, and every failure is pushed to errorSubject
 * as a LorreRelApiError.
 */
class ScrollableTextViewModel(
    private val lorreRelRepository: LorreRelApi,
    private val policyRepository: AgreementApi,
    private val userSession: UserPreferences,
) : ViewModel() {

    /**
     * Every error path in this class fills this from ServiceExceptions.fromThrowable, and the null
     * default is not used here.
     */
    data class LorreRelApiError(
        val error: GeneralServiceException? = null,
    )

    /**
     * A PublishSubject delivers only to observers subscribed at the moment of emission. An error
     * raised before the screen subscribes is not replayed later.
     */
    val errorSubject = PublishSubject.create<LorreRelApiError>()
    val cdPolicyFlag = MutableLiveData<GetCdFlagResponse>()
    val cdPolicySaveResult = MutableLiveData<CdFlagUpdateResponse>()
    val pdplUpdates = MutableLiveData<DataProtectionUpdatesResponse>()
    val policyAgreementResult = MutableLiveData<PDPLAgreementResponse>()

    private val disposables = CompositeDisposable()

    fun loadCdPolicyFlag() {
        /**
         * The number is read at call time, so each load uses the current session value.
         */
        val cliNumber = userSession.serviceInstanceNumber
        val subscription = lorreRelRepository.getLorreRel(cliNumber)
            .subscribe({
                cdPolicyFlag.postValue(it)
            }, { error ->
                val serviceException = ServiceExceptions.fromThrowable(-1, error)
                errorSubject.onNext(LorreRelApiError(serviceException))
            })
        /**
         * The subscription is kept in disposables so that onCleared can stop it if the call is
         * still running.
         */
        RxExtensions.addDisposable(disposables, subscription)
    }

    /**
     * Takes no number and depends only on the agreement repository.
     */
    fun loadPdplUpdates() {
        val subscription = policyRepository.getMobileAgreements()
            .subscribe({
                pdplUpdates.postValue(it)
            }, { error ->
                val serviceException = ServiceExceptions.fromThrowable(-1, error)
                errorSubject.onNext(LorreRelApiError(serviceException))
            })
        RxExtensions.addDisposable(disposables, subscription)
    }

    /**
     * The flag is saved under the session's current number, like loadCdPolicyFlag, and the
     * response lands in cdPolicySaveResult.
     */
    fun saveCdPolicyFlag(request: CdPolicyRequest) {
        val cliNumber = userSession.serviceInstanceNumber
        val subscription = lorreRelRepository.upsertLorreRel(
            request,
            cliNumber
        )
            .subscribe({ result ->
                cdPolicySaveResult.postValue(result)
            }, { error ->
                val serviceException = ServiceExceptions.fromThrowable(-1, error)
                errorSubject.onNext(LorreRelApiError(serviceException))
            })
        RxExtensions.addDisposable(disposables, subscription)

    }

    /**
     * Unlike saveCdPolicyFlag, the number comes from the caller rather than from userSession.
     */
    fun savePolicyAgreement(request: PDPLAgreementRequest, cliNumber: String) {
        val subscription = policyRepository.insertMobileAgreements(request, cliNumber)
            .subscribe({
                policyAgreementResult.postValue(it)
            }, {
                val serviceException = ServiceExceptions.fromThrowable(-1, it)
                errorSubject.onNext(LorreRelApiError(serviceException))
            })
        RxExtensions.addDisposable(disposables, subscription)
    }

    override fun onCleared() {
        // clear() disposes every held subscription but leaves the composite usable. Callbacks from
        // requests still running stop, so they no longer post to LiveData or errorSubject.
        disposables.clear()
        super.onCleared()
    }

}
