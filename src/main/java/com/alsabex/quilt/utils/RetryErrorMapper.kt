package com.alsabex.quilt.utils

import ws.o_2

internal class RetryErrorMapper(
    private val retryCount: Long,
    private val source: o_2<*>,
) : (Any?) -> Any? {

    /**
     * The argument is the stream of errors, and any other type fails the cast.
     */
    override fun invoke(error: Any?): Any? {
        return (error as o_2<*>).flatMap(FunctionWrapper(RetryDelayFunction(retryCount, source)))
    }
}
