package com.alsabex.quilt.utils

import retrofit2.HttpException
import io.reactivex.Observable

internal class RetryDelayFunction(
    private val retryCount: Long,
    private val source: Observable<*>,
) : (Any?) -> Any? {

    /** The retries made so far; each subscription's error stream has its own function. */
    private var retries = 0L

    /**
     * Runs once per upstream error, and a value that is not a Throwable fails the cast.
     */
    override fun invoke(it: Any?): Any? {
        it as Throwable
        // An HTTP 403, or an error after retryCount retries, ends the retries with the error.
        return if (it is HttpException && it.code() == 403 || retries++ >= retryCount) {
            Observable.error<Any>(it)
        } else {
            // The one emission makes retryWhen subscribe upstream again.
            Observable.just(it)
        }
    }
}
