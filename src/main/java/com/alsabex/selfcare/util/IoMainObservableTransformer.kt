/*
 * Subscribes the upstream on the io scheduler, delivers results on the Android main thread, and
 * then composes NoRetry403Transformer with the retry count given to the constructor.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainObservableTransformer<T : Any>(private val retryCount: Long) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): Observable<T> {
        return upstream.compose {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(NoRetry403Transformer(retryCount))
        }
    }
}
