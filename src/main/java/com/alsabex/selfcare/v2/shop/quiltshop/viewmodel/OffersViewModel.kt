/*
 * Loads the shop page stored under the "shop-offers" key from ShopRepo once an observed lifecycle
 * reaches ON_CREATE, publishes the widget list through offers, and logs any error and signals it
 * on loadFailed. The load's observer is collected in disposables so that onCleared can cancel a
 * request still in flight before the subject is completed.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import com.alsabex.selfcare.v2.shop.quiltshop.repo.ShopRepo

import app.util.AppUtils

import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject

import logging.AppLogger

import shop.widget.QTelcoShopWidget
import io.reactivex.disposables.CompositeDisposable

class OffersViewModel(val repository: ShopRepo) : ViewModel(), LifecycleObserver {

    val offers: MutableLiveData<List<QTelcoShopWidget>> = MutableLiveData()
    /**
     * A PublishSubject reaches only the subscribers present when it emits, so a screen must
     * subscribe before the load can fail or it misses the event.
     */
    val loadFailed: PublishSubject<Boolean> = PublishSubject.create()
    val disposables: CompositeDisposable = CompositeDisposable()
    val offersKey = "shop-offers"

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getData() {
        val page = repository.loadQuiltPage(offersKey)
        val observer = ConsumerSingleObserver<List<QTelcoShopWidget>>({ result ->
            offers.postValue(result)
        }) { error ->
            AppLogger.d(error)
            loadFailed.onNext(true)
        }
        page.subscribe(observer)
        AppUtils.addIfNotNull(disposables, observer)
    }

    override fun onCleared() {
        disposables.clear()
        loadFailed.onComplete()
        super.onCleared()
    }
}
