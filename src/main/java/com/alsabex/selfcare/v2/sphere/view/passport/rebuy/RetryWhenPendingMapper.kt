/*
 * Sorts polled orders by status. SUCCESS and FAILED are final and are emitted. Any other status,
 * null included, becomes a RetryException, so the stream errors and retryWhen can resubscribe.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.Observable

object RetryWhenPendingMapper : Function1<SphereOrder, Observable<SphereOrder>> {
    override fun invoke(order: SphereOrder): Observable<SphereOrder> {
        return when (order.status) {
            SphereOrder.Status.SUCCESS, SphereOrder.Status.FAILED -> Observable.just(order)
            else -> Observable.error(RetryException())
        }
    }
}
