package streams

import io.reactivex.Single
import java.util.concurrent.TimeUnit

/** Rx helpers of the settings requests. */
object RxHelper {

    /** The request, subscribed [millis] ms later (at once for 0). */
    @JvmStatic
    fun <T> delay(millis: Long, request: Single<T>): Single<T> =
        if (millis > 0) request.delaySubscription(millis, TimeUnit.MILLISECONDS) else request
}
