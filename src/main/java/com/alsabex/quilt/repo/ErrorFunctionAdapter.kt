package com.alsabex.quilt.repo

import io.reactivex.SingleSource
import io.reactivex.functions.Function

/** Adapts an error handler to Rx's resume function; [kind] names the call site (the shrinker's case id). */
class ErrorFunctionAdapter<T>(val kind: Int, val function: (Throwable) -> SingleSource<T>) : Function<Throwable, SingleSource<T>> {
    override fun apply(error: Throwable): SingleSource<T> = function(error)
}
