/*
 * Checks that NoRetry403Transformer hands a 403 HttpException on after a single subscription,
 * while other errors are resubscribed up to the count it is given.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class NoRetry403TransformerTest {

    /**
     * Counts each subscription inside defer, so the counter equals the number of attempts the
     * transformer made.
     */
    private fun failing(error: Throwable, subscriptions: AtomicInteger): Observable<Any> =
        Observable.defer { subscriptions.incrementAndGet(); Observable.error<Any>(error) }

    @Test
    fun forbiddenIsPassedOnWithoutRetryOtherErrorsAreRetriedUpToTheCount() {
        val forbidden = HttpException(Response.error<Any>(403, "".toResponseBody()))
        val forbiddenCalls = AtomicInteger()
        failing(forbidden, forbiddenCalls).compose(NoRetry403Transformer(3L)).test().assertError(forbidden)
        assertEquals(1, forbiddenCalls.get())

        val offline = IOException("offline")
        val offlineCalls = AtomicInteger()
        failing(offline, offlineCalls).compose(NoRetry403Transformer(2L)).test().assertError(offline)
        // With a count of 2, the IOException gives three subscriptions: the first try plus two
        // retries.
        assertEquals(3, offlineCalls.get())
    }
}
