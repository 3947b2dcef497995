/*
 * Loads the voucher list, single voucher details and the mark-as-used call from the repository,
 * and exposes the results to views. Each request subscribes on the io scheduler and observes on
 * the main thread. Data and loading visibility go out through LiveData, while errors and the empty
 * state go out as one-off PublishSubject events. Every subscription joins one CompositeDisposable,
 * which onCleared disposes after completing the subjects.
 */
package com.alsabex.selfcare.v2.vouchers.viewmodel

import android.app.Application
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.vouchers.model.network.VouchersRepository
import com.kddi.kdla.jp.R

import error.ErrorResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import logging.AppLogger

import voucherdetail.VoucherDetailDto
import app.voucher.model.VoucherListItemDto

class VouchersViewModel(private val repository: VouchersRepository, private val app: Application) : AndroidViewModel(app), LifecycleObserver {

    /**
     * Holds every request subscription so that onCleared can stop all pending work with one call.
     */
    internal val disposables = CompositeDisposable()

    companion object {
        // A null or blank title hides the title view.
        fun titleVisibility(title: String?): Int {
            return if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Uses R.string.error when the response is null or its title is blank, and
     * R.string.dialog_error_message_unknown when the message is blank. For example, a title of ""
     * and a message of "Timeout" give the error string paired with "Timeout".
     */
    fun toErrorMessagePair(it: ErrorResponse?): Pair<String, String> {
        val title =
            if (it?.title.isNullOrBlank())
                app.getString(R.string.error) else
                it?.title!!
        val message =
            if (it?.message.isNullOrBlank())
                app.getString(R.string.dialog_error_message_unknown) else
                it?.message!!
        return Pair(title, message)
    }

    /**
     * These hold View.VISIBLE while a request is in flight and View.GONE once it succeeds or
     * fails.
     */
    val voucherListLoading = MutableLiveData<Int>()
    val voucherDetailLoading = MutableLiveData<Int>()
    /**
     * PublishSubjects do not replay, so only observers subscribed when an error is emitted ever
     * see it.
     */
    val listErrorSubject: PublishSubject<Pair<String, String>> = PublishSubject.create<Pair<String, String>>()
    val detailErrorSubject: PublishSubject<Pair<String, String>> =
        PublishSubject.create<Pair<String, String>>()
    val vouchers = MutableLiveData<List<VoucherListItemDto>>()
    val selectedVoucher = MutableLiveData<VoucherListItemDto>()
    val voucherDetail = MutableLiveData<VoucherDetailDto>()

    val dismissSubject: PublishSubject<String> =
        PublishSubject.create<String>()

    val actionSubject: PublishSubject<Action> =
        PublishSubject.create<Action>()

    val retrySubject: PublishSubject<String> =
        PublishSubject.create<String>()

    val emptyVisibility: PublishSubject<Int> =
        PublishSubject.create<Int>()

    /** A second visibility stream of the empty-list text; nothing emits on it yet. */
    val noVoucherVisibility: PublishSubject<Int> =
        PublishSubject.create<Int>()

    /**
     * Runs when an observed lifecycle reaches ON_CREATE, which happens only if this object has
     * been added as that lifecycle's observer; markVoucherAsUsed also calls it to refresh the
     * list.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getVoucherList() {
        disposables += repository.getVouchers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { voucherListLoading.postValue(View.VISIBLE) }
            .subscribe(
                {
                    // The empty-state event is sent synchronously, while postValue delivers the
                    // list on a later main-thread pass.
                    if(it.isEmpty()){
                        emptyVisibility.onNext(View.VISIBLE)

                    }else{
                        emptyVisibility.onNext(View.GONE)
                    }
                    vouchers.postValue(it)
                    voucherListLoading.postValue(View.GONE)
                },
                {
                    AppLogger.log("getVouchers $it")
                    // The throwable is parsed into an ErrorResponse and reduced to a title and
                    // message pair.
                    listErrorSubject.onNext(toErrorMessagePair(ErrorResponse.ErrorParser.parse(it)))
                    voucherListLoading.postValue(View.GONE)
                }
            )
    }

    /**
     * Shares the loading indicator and error subject with markVoucherAsUsed, so when calls
     * overlap, whichever finishes first hides the indicator.
     */
    fun getVoucherDetail(id: String) {
        disposables += repository.getVoucherDetails(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { voucherDetailLoading.postValue(View.VISIBLE) }
            .subscribe(
                {
                    voucherDetail.postValue(it)
                    voucherDetailLoading.postValue(View.GONE)
                },
                {
                    AppLogger.log("getVoucherDetail $it")
                    detailErrorSubject.onNext(toErrorMessagePair(ErrorResponse.ErrorParser.parse(it)))
                    voucherDetailLoading.postValue(View.GONE)
                }
            )
    }

    /**
     * Completes the subjects first so that observers receive onComplete, then disposes the
     * requests so that no callback fires on a cleared model.
     */
    override fun onCleared() {
        retrySubject.onComplete()
        dismissSubject.onComplete()
        detailErrorSubject.onComplete()
        listErrorSubject.onComplete()
        actionSubject.onComplete()
        emptyVisibility.onComplete()
        disposables.dispose()
        super.onCleared()
    }

    /**
     * On success, posts the updated detail and reloads the whole list, which re-emits
     * emptyVisibility.
     */
    fun markVoucherAsUsed(voucherId: String) {
        disposables += repository.markVoucherAsUsed(voucherId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { voucherDetailLoading.postValue(View.VISIBLE) }
            .subscribe(
                {
                    voucherDetail.postValue(it)
                    voucherDetailLoading.postValue(View.GONE)
                    getVoucherList()
                },
                {
                    AppLogger.log("markVoucherAsUsed $it")
                    voucherDetailLoading.postValue(View.GONE)
                    detailErrorSubject.onNext(toErrorMessagePair(ErrorResponse.ErrorParser.parse(it)))
                }
            )
    }
}
