package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainObservableTransformer(private val retryCount: Long) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): Observable<Any> {
        return upstream.compose {
            // Work subscribes on io and items arrive on main without delayed errors.
            // NoRetry403Transformer is applied after the thread switch.
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(NoRetry403Transformer(retryCount))
        }
    }
}
