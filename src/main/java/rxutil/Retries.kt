package rxutil

import io.reactivex.Single

/** Resubscribes to single up to times more times when it fails, then passes the last error on. */
fun <T> withRetries(times: Long, single: Single<T>): Single<T> = single.retry(times)
