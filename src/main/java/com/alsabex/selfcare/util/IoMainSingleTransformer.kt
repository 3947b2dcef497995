package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainSingleTransformer(private val retryCount: Long) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): Single<Any> {
        return upstream.compose {
            // Work subscribes on io and results are delivered on main. SingleNoRetryTransformer
            // wraps that main-thread chain with the given retryCount.
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(SingleNoRetryTransformer(retryCount))
        }
    }
}
