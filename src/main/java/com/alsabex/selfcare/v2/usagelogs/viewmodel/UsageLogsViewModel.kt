/*
 * Holds the usage-logs form state and sends the request. Views write the type and dates into
 * LiveData, and sendEmail snapshots them through buildRequest. The fetch runs on the io scheduler
 * and delivers on the main thread, with progressState made visible around the call. Success goes
 * to emailSent and failure to errors. Subscriptions collect in disposables, which onCleared
 * disposes after completing the subjects.
 */
package com.alsabex.selfcare.v2.usagelogs.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.d0_2
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleDoFinally
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Locale
import rxutil.withRetries
import usagelogs.UsageLogsRepository
import rxutil.addIfNotNull
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class UsageLogsViewModel(private val repository: UsageLogsRepository) : ViewModel() {
    private val disposables = CompositeDisposable()

    val usageType: MutableLiveData<UsageLogsRequest.UsageType> = MutableLiveData()
    val startDate: MutableLiveData<Long> = MutableLiveData()
    val endDate:MutableLiveData<Long> = MutableLiveData()
    val canSubmit:MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds View visibility constants so a layout can bind it directly, and it starts hidden.
     */
    val progressState:MutableLiveData<Int> = MutableLiveData(View.INVISIBLE)

    val emailSent: PublishSubject<Boolean> = PublishSubject.create()
    val errors: PublishSubject<Throwable> = PublishSubject.create()

    val stopSignal: PublishSubject<Boolean> = PublishSubject.create()
    val clearSignal: PublishSubject<Boolean> = PublishSubject.create()
    /** A retry of the screen (DailyPackClickListener's fallback): the request is sent again. */
    val refreshSubject: PublishSubject<Boolean> = PublishSubject.create()

    companion object {
        // Formats epoch milliseconds as "dd MMM yyyy" in the default locale. A null timestamp
        // yields an empty string.
        fun formatDate(timestamp: Long?): String {
            val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            val strDate = timestamp?.let { date -> dateFormat.format(date) }
            return strDate ?: ""
        }
    }

    fun updateCanSubmit() {
        // Uses postValue, so the update lands asynchronously on the main thread. progressState
        // starts as INVISIBLE and is only posted non-null values, so in practice both dates
        // decide.
        canSubmit.postValue(startDate.value != null && endDate.value != null && progressState.value != null)
    }

    /**
     * A missing date becomes 0L. The type is the lowercased enum name, so DATA becomes "data", and
     * with no type selected the string is "null".
     */
    private fun buildRequest(): UsageLogsRequest {
        val startTime: Long = startDate.value ?: 0L
        val endTime: Long = endDate.value ?: 0L
        val usageTypeString: String = usageType.value.toString().lowercase(Locale.getDefault())
        return UsageLogsRequest(usageTypeString, startTime, endTime)
    }


    fun sendEmail() {
        val request = buildRequest()
        // The API result passes through d0_2 before delivery.
        val subscribed = SingleMap(repository.api.fetchUsageLogs(request), d0_2()).subscribeOn(Schedulers.io())
        val observed = withRetries(0L, SingleObserveOn(subscribed, AndroidSchedulers.mainThread()))
        // Progress is shown on subscription and hidden in doFinally, which runs after success,
        // error or disposal.
        val single = SingleDoFinally(SingleDoOnSubscribe(observed) { progressState.postValue(View.VISIBLE) }) {
            progressState.postValue(View.INVISIBLE)
        }
        val observer = ConsumerSingleObserver<Boolean>({
            emailSent.onNext(true)
        }, {
            errors.onNext(it)
        })
        single.subscribe(observer)
        // Registering the observer lets onCleared cancel a request still in flight.
        disposables addIfNotNull observer
    }

    /**
     * The subjects are completed first so that their subscribers finish before pending requests
     * are disposed.
     */
    override fun onCleared() {
        emailSent.onComplete()
        errors.onComplete()
        stopSignal.onComplete()
        clearSignal.onComplete()
        disposables.dispose()
        super.onCleared()
    }
}
