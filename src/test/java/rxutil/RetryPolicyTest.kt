/*
 * Exercises withDelay against Singles that fail with a chosen HTTP code a set number of times, and
 * counts every subscription.
 */
package rxutil

import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/** The app's retry policy for API calls: failures are retried as asked, a 403 never. */
class RetryPolicyTest {
    private fun failing(code: Int, failures: Int): Pair<Single<String>, IntArray> {
        val calls = IntArray(1)
        return Single.fromCallable {
            // The counter rises on every call, so calls[0] ends as the number of subscriptions;
            // the first `failures` calls throw, and later ones return "ok".
            if (calls[0]++ < failures) throw HttpException(Response.error<String>(code, "".toResponseBody()))
            "ok"
        } to calls
    }

    @Test
    fun aFailedCallIsRetriedButAForbiddenOneIsNot() {
        val (flaky, flakyCalls) = failing(500, 1)
        assertEquals("ok", withDelay(1L, flaky).blockingGet())
        // One 500 and then success make two calls, so withDelay resubscribed once.
        assertEquals(2, flakyCalls[0])

        val (forbidden, forbiddenCalls) = failing(403, 1)
        val error = withDelay(1L, forbidden).onErrorReturn { (it as HttpException).code().toString() }.blockingGet()
        assertEquals("403", error)
        // A single call shows that the 403 reached onErrorReturn with no retry.
        assertEquals(1, forbiddenCalls[0])
    }
}
