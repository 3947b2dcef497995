/*
 * Loads the "shop-wfh-special" page from ShopRepo when an observed lifecycle reaches ON_CREATE,
 * posts its widgets to offers, and on failure logs the error and emits true on loadFailed.
 * Alongside loadFailed it exposes subjects for selections, errors, insufficient-balance events and
 * purchase results, the last pairing a string map with a boolean. onCleared completes four of
 * these subjects and disposes the pending load.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.v2.shop.quiltshop.repo.ShopRepo

import app.util.AppUtils

import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject

import logging.AppLogger

import shop.widget.QTelcoShopComponent
import shop.widget.QTelcoShopWidget
import io.reactivex.disposables.CompositeDisposable

class WfhViewModel(val repository: ShopRepo, accountRepository: AccountRepository) : ViewModel(), LifecycleObserver {

    val offers: MutableLiveData<List<QTelcoShopWidget>> = MutableLiveData()
    val wfhSelection: PublishSubject<QTelcoShopComponent> = PublishSubject.create()
    val loadFailed: PublishSubject<Boolean> = PublishSubject.create()
    val errorEvents: PublishSubject<Throwable> = PublishSubject.create()
    val insufficientBalanceErrorEvents: PublishSubject<Unit> = PublishSubject.create()
    val purchaseResult: PublishSubject<Pair<Map<String, String>, Boolean>> = PublishSubject.create()
    val disposables: CompositeDisposable = CompositeDisposable()
    val wfhKey = "shop-wfh-special"

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getData() {
        val page = repository.loadQuiltPage(wfhKey)
        val observer = ConsumerSingleObserver<List<QTelcoShopWidget>>({ result ->
            offers.postValue(result)
        }) { error ->
            AppLogger.d(error)
            loadFailed.onNext(true)
        }
        // Subscribing starts the request; the observer doubles as the Disposable kept in
        // disposables, so a load still pending when the view model is cleared is cancelled instead
        // of posting.
        page.subscribe(observer)
        AppUtils.addIfNotNull(disposables, observer)
    }

    override fun onCleared() {
        wfhSelection.onComplete()
        loadFailed.onComplete()
        errorEvents.onComplete()
        purchaseResult.onComplete()
        // clear() disposes everything added so far, but the container stays usable, so a later
        // getData would still be tracked.
        disposables.clear()
        super.onCleared()
    }

}
