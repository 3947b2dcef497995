/*
 * Resubscribes the upstream after errors, at most retryCount (3) times. An HTTP 403 fails at once,
 * and a fourth error is passed downstream.
 */
package com.alsabex.quilt.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class RetryOnNon403Transformer<T> : ObservableTransformer<T, T> {

  val retryCount = 3L

  override fun apply(upstream: Observable<T>): Observable<T> {
    val mapper = RetryErrorMapper(retryCount, upstream)
    return upstream.retryWhen { errors -> mapper(errors) as ObservableSource<*> }
  }
}
