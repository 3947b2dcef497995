package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each item goes through RetryFirst, failures resubscribe as RetrySecond decides, work runs on io
 * and results arrive on main.
 */
class RetryTransformer : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream.flatMap(SphereCardOrderViewModelV2RetryFirst.instance)
            .retryWhen(SphereCardOrderViewModelV2RetrySecond.instance)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
