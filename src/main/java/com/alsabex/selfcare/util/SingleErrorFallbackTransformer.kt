package com.alsabex.selfcare.util

import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.quilt.repo.ErrorFunctionAdapter
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.Single

class SingleErrorFallbackTransformer<T> : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> {
        // An HTTP error becomes the service's own exception read from its body when it has one.
        val httpApiException = { error: Throwable ->
            Single.error<T>(ServiceExceptions.fromThrowable(-1, error) ?: error)
        }
        // On error the single resumes with what the shared httpApiException function returns,
        // instead of failing.
        return SingleResumeNext(upstream, ErrorFunctionAdapter(5, httpApiException))
    }
}
