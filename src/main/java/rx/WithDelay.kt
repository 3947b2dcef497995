package rx

import io.reactivex.Single
import java.util.concurrent.TimeUnit

/** [single], subscribed [seconds] seconds after the caller subscribes. */
fun <T> withDelay(seconds: Long, single: Single<T>): Single<T> =
    single.delaySubscription(seconds, TimeUnit.SECONDS)
