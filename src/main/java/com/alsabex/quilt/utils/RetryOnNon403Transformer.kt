package com.alsabex.quilt.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ws.u_2

/**
 * On error this resubscribes up to three times, but stops at once on HTTP 403.
 */
class RetryOnNon403Transformer<T> : u_2<T, T> {

  val retryCount = 3L

  override fun apply(upstream: Observable<T>): Observable<T> {
    val mapper = RetryErrorMapper(retryCount, upstream)
    return upstream.retryWhen { errors -> mapper(errors) as ObservableSource<*> }
  }
}
