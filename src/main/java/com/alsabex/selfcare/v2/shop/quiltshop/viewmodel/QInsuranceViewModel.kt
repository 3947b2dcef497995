/*
 * Fetches the "shop-insurance" page from ShopRepo when an observed lifecycle reaches ON_CREATE and
 * exposes the widgets through insurance; load errors are pushed to loadFailed and logged.
 * insuranceSelection is a public subject for chosen components. onCleared disposes the pending
 * load and completes both subjects, so no further events reach their subscribers.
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

import shop.widget.QTelcoShopComponent
import shop.widget.QTelcoShopWidget
import io.reactivex.disposables.CompositeDisposable

class QInsuranceViewModel(val repository: ShopRepo) : ViewModel(), LifecycleObserver {

    val insurance: MutableLiveData<List<QTelcoShopWidget>> = MutableLiveData()
    val loadFailed: PublishSubject<Boolean> = PublishSubject.create()
    val insuranceSelection: PublishSubject<QTelcoShopComponent> = PublishSubject.create()
    val disposables: CompositeDisposable = CompositeDisposable()
    val insuranceKey = "shop-insurance"

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getData() {
        val page = repository.loadQuiltPage(insuranceKey)
        // postValue hands the list to the main thread, so this callback works whichever thread the
        // Single emits on; if two posts land before dispatch, only the last is seen.
        val observer = ConsumerSingleObserver<List<QTelcoShopWidget>>({ result ->
            insurance.postValue(result)
        }) { error ->
            loadFailed.onNext(true)
            AppLogger.d(error)
        }
        page.subscribe(observer)
        AppUtils.addIfNotNull(disposables, observer)
    }

    override fun onCleared() {
        disposables.clear()
        insuranceSelection.onComplete()
        loadFailed.onComplete()
        super.onCleared()
    }

}
