package rxutil

import com.alsabex.selfcare.util.SingleNoRetryTransformer
import io.reactivex.Completable
import io.reactivex.Single

/**
 * [single] under the app's retry policy: a failed call is resubscribed up to [retries] more times,
 * except an HTTP 403, which is passed on at once.
 */
fun <T> withDelay(retries: Long, single: Single<T>): Single<T> = single.compose(SingleNoRetryTransformer(retries))

/** [completable] under the same retry policy as a single. */
fun withDelay(retries: Long, completable: Completable): Completable =
    completable.toSingleDefault(Unit).compose(SingleNoRetryTransformer(retries)).ignoreElement()
