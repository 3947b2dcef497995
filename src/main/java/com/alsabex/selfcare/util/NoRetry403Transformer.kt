package com.alsabex.selfcare.util

import com.alsabex.selfcare.model.bills.SwitchMapper
import ws.o_2
import ws.u_2

/**
 * Retry transformer for observables that are not to be retried on 403.
 */
class NoRetry403Transformer<T>(private val retryDelayMillis: Long) : u_2<T, T> {
    override fun apply(upstream: o_2<T>): o_2<T> {
        val noRetry403 = `ObservableUtils$observableNoRetry403$1$1`(retryDelayMillis, upstream)
        // retryWhen resubscribes to upstream each time the handler emits; retryDelayMillis is
        // handed to that handler.
        return upstream.retryWhen(SwitchMapper(2, noRetry403))
    }
}
