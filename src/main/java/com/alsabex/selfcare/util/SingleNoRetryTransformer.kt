package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class SingleNoRetryTransformer<T>(@JvmField val delay: Long) : SingleTransformer<T, T> {
    /**
     * The retry policy lives in singleNoRetry403Call, given this delay and the source.
     */
    override fun apply(s: Single<T>): SingleSource<T> {
        return s.retryWhen(singleNoRetry403Call(delay, s))
    }

}
