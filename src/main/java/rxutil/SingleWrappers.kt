package rxutil

import com.alsabex.selfcare.util.SingleNoRetryTransformer
import io.reactivex.Single

/** Wraps the app's single API calls in their retry policy. */
object SingleWrappers {
    /** [source], retried up to [retries] times (never after an HTTP 403). */
    @JvmStatic
    fun <T> wrap(retries: Long, source: Single<T>): Single<T> = source.compose(SingleNoRetryTransformer(retries))
}
