package com.alsabex.selfcare.util

import com.alsabex.quilt.repo.ErrorFunctionAdapter
import io.reactivex.internal.operators.single.SingleResumeNext
import ws.a0_2
import ws.b0_2
import ws.x_2

class SingleErrorFallbackTransformer<T> : b0_2<T, T> {
    override fun apply(upstream: x_2<T>): a0_2<T> {
        val httpApiException = `ObservableUtils$singleHttpApiException$1$1`.a
        // On error the single resumes with what the shared httpApiException function returns,
        // instead of failing.
        return SingleResumeNext(upstream, ErrorFunctionAdapter(5, httpApiException))
    }
}
