package com.alsabex.quilt.utils

import retrofit2.HttpException
import io.reactivex.Observable

internal class RetryDelayFunction(
    private val retryCount: Long,
    private val source: Observable<*>,
) : (Any?) -> Any? {

    /**
     * Runs once per upstream error, and a value that is not a Throwable fails the cast.
     */
    override fun invoke(it: Any?): Any? {
        it as Throwable
        // An HTTP 403 or a zero retry count ends the retries with the error.
        return if (it is HttpException && it.code() == 403 || retryCount == 0L) {
            Observable.error<Any>(it)
        } else {
            // Zipping with the range of retryCount values caps the number of retries at
            // retryCount.
            source.zipWith(Observable.rangeLong(0L, retryCount), androidx.appcompat.widget.i())
        }
    }
}
