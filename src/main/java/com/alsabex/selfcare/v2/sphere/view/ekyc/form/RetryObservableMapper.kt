/*
 * Wraps ObservableUtils.toRetrySignals as a plain function value, so it can be passed wherever an
 * Observable-to-Observable mapper is expected.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.Observable

object RetryObservableMapper : (Observable<*>) -> Observable<*> {

  override fun invoke(input: Observable<*>): Observable<*> {
    return ObservableUtils.toRetrySignals(input)
  }
}
