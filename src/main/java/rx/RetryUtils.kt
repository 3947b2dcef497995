package rx

import io.reactivex.Single

object RetryUtils {
    /** [single], resubscribed up to [times] more times when it fails. */
    @JvmStatic
    fun <T> retrySingle(times: Long, single: Single<T>): Single<T> = single.retry(times)
}
