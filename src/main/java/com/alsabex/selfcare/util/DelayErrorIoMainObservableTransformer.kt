/*
 * Subscribes upstream on the io scheduler, observes on the main thread with delayError true so
 * queued items arrive before an error, then composes NoRetry403Transformer with count zero.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DelayErrorIoMainObservableTransformer: ObservableTransformer<Any, Any> {
    private val retryCount: Long = 0

    override fun apply(upstream: Observable<Any>): Observable<Any> {
        return upstream.compose {
            it.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread(),
                true
            ).compose(NoRetry403Transformer((retryCount)))
        }
    }
}
