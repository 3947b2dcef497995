package com.alsabex.selfcare.util

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import retrofit2.HttpException

class CompletableNoRetryTransformer(@JvmField val delay: Long) : CompletableTransformer {
    /**
     * The retry policy lives in completableNoRetry403Call, given this delay and the source.
     */
    override fun apply(c: Completable): CompletableSource {
        return c.retryWhen(completableNoRetry403Call(delay, c))
    }
}

/**
 * The retryWhen handler of [CompletableNoRetryTransformer]: an HTTP 403 of [source] is never
 * retried, other errors are retried up to [retries] times.
 */
fun completableNoRetry403Call(retries: Long, source: Completable): Function<Flowable<Throwable>, Publisher<*>> =
    Function { errors ->
        var count = 0L
        errors.flatMap { error ->
            if ((error is HttpException && error.code() == 403) || count++ >= retries) Flowable.error<Throwable>(error)
            else Flowable.just(error)
        }
    }
