package com.alsabex.selfcare.util

import com.alsabex.selfcare.model.bills.SwitchMapper
import retrofit2.HttpException
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Retry transformer for observables that are not to be retried on 403.
 */
class NoRetry403Transformer<T>(private val retryDelayMillis: Long) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): Observable<T> {
        // A 403 is never retried; other errors are retried up to retryDelayMillis times.
        val noRetry403 = { errors: Observable<Throwable> ->
            var retries = 0L
            errors.flatMap { error ->
                if ((error is HttpException && error.code() == 403) || retries++ >= retryDelayMillis) {
                    Observable.error<Throwable>(error)
                } else {
                    Observable.just(error)
                }
            }
        }
        // retryWhen resubscribes to upstream each time the handler emits; retryDelayMillis is
        // handed to that handler.
        return upstream.retryWhen(SwitchMapper(2, noRetry403))
    }
}
