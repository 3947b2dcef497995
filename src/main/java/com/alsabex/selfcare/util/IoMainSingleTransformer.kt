/*
 * Single counterpart of the io-to-main transformer: subscription runs on the io scheduler, the
 * result arrives on the main thread, and SingleNoRetryTransformer is composed with the given retry
 * count.
 */
package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainSingleTransformer<T>(private val retryCount: Long) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): Single<T> {
        return upstream.compose {
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(SingleNoRetryTransformer<T>(retryCount))
        }
    }
}
