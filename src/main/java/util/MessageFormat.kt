package util

import io.reactivex.Single

object MessageFormat {
    /** The request, subscribed again up to [times] more times while it fails. */
    @JvmStatic
    fun <T> retry(times: Long, single: Single<T>): Single<T> = single.retry(times)
}
