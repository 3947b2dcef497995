/*
 * Turns the retryWhen error stream into its retry signal by passing each error through a fresh
 * RetryDelayFunction.
 */
package com.alsabex.quilt.utils

import io.reactivex.Observable

internal class RetryErrorMapper(
    private val retryCount: Long,
    private val source: Observable<*>,
) : (Any?) -> Any? {

    override fun invoke(error: Any?): Any? {
        return (error as Observable<*>).flatMap(FunctionWrapper(RetryDelayFunction(retryCount, source)))
    }
}
