package com.alsabex.selfcare.util

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

class CompletableNoRetryTransformer(@JvmField val delay: Long) : CompletableTransformer {
    /**
     * The retry policy lives in completableNoRetry403Call, given this delay and the source.
     */
    override fun apply(c: Completable): CompletableSource {
        return c.retryWhen(completableNoRetry403Call(delay, c))
    }
}
