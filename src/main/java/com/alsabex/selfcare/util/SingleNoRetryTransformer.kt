package com.alsabex.selfcare.util

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import retrofit2.HttpException

class SingleNoRetryTransformer<T>(@JvmField val delay: Long) : SingleTransformer<T, T> {
    /**
     * The retry policy lives in singleNoRetry403Call, given this delay and the source.
     */
    override fun apply(s: Single<T>): SingleSource<T> {
        return s.retryWhen(singleNoRetry403Call(delay, s))
    }

}

/**
 * The retryWhen handler of [SingleNoRetryTransformer]: an HTTP 403 of [source] is never retried,
 * other errors are retried up to [retries] times.
 */
fun <T> singleNoRetry403Call(retries: Long, source: Single<T>): Function<Flowable<Throwable>, Publisher<*>> =
    Function { errors ->
        var count = 0L
        errors.flatMap { error ->
            if ((error is HttpException && error.code() == 403) || count++ >= retries) Flowable.error<Throwable>(error)
            else Flowable.just(error)
        }
    }
