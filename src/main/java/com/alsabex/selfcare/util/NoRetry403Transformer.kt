package com.alsabex.selfcare.util

import com.alsabex.selfcare.model.bills.SwitchMapper
import retrofit2.HttpException
import ws.o_2
import ws.u_2

/**
 * Retry transformer for observables that are not to be retried on 403.
 */
class NoRetry403Transformer<T>(private val retryDelayMillis: Long) : u_2<T, T> {
    override fun apply(upstream: o_2<T>): o_2<T> {
        // A 403 is never retried; other errors are retried up to retryDelayMillis times.
        val noRetry403 = { errors: o_2<Throwable> ->
            var retries = 0L
            errors.flatMap { error ->
                if ((error is HttpException && error.code() == 403) || retries++ >= retryDelayMillis) {
                    o_2.error<Throwable>(error)
                } else {
                    o_2.just(error)
                }
            }
        }
        // retryWhen resubscribes to upstream each time the handler emits; retryDelayMillis is
        // handed to that handler.
        return upstream.retryWhen(SwitchMapper(2, noRetry403))
    }
}
