/*
 * Maps each order to a one-item stream when its status is SUCCESS or FAILED; every other status
 * becomes an error stream carrying a new RetryException.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.Observable

/** Passes finished orders through; any other status asks for a retry. */
object OrderRetryMapper : (SphereOrder) -> Observable<SphereOrder> {
  override fun invoke(order: SphereOrder): Observable<SphereOrder> {
    return when (order.status) {
      SphereOrder.Status.SUCCESS,
      SphereOrder.Status.FAILED -> ObservableJust(order)
      else -> Observable.error(RetryException())
    }
  }
}
