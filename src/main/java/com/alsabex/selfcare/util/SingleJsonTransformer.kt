package com.alsabex.selfcare.util

import com.alsabex.quilt.repo.FunctionAdapter
import io.reactivex.internal.operators.single.k_2
import ws.a0_2
import ws.b0_2
import ws.x_2

/**
 * Wraps each upstream single with the shared success-response function; the transformer keeps no
 * state.
 */
class SingleJsonTransformer : b0_2<Any, Any> {
    override fun apply(upstream: x_2<Any>): a0_2<Any> {
        val successResponseJson = `ObservableUtils$singleSuccessResponseJson$1$1`.a
        return k_2(upstream, FunctionAdapter(7, successResponseJson))
    }
}
