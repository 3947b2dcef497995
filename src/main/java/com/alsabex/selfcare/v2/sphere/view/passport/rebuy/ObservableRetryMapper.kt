/*
 * Wraps ObservableUtils.retryPolicy as a Kotlin function so that RetryWhenPendingTransformer can
 * hand it to retryWhen.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.Observable

object ObservableRetryMapper : Function1<Observable<Throwable>, Observable<*>> {
    override fun invoke(p1: Observable<Throwable>): Observable<*> {
        return ObservableUtils.retryPolicy(p1)
    }
}
