/*
 * Wraps one untyped lambda as an RxJava mapper, filter and consumer. Each method forwards its
 * argument unchanged, and only the result cast in apply depends on kind.
 */
package com.alsabex.quilt.repo

import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/** Adapts [function] to the stream callback interfaces; [kind] selects the expected result type. */
class RoutingAdapter(
  val kind: Int,
  val function: (Any?) -> Any?,
) : Function<Any?, Any?>, Predicate<Any?>, Consumer<Any?> {
  /**
   * Both branches call the lambda; a null or non-Boolean result makes the cast throw.
   */
  override fun test(p0: Any?): Boolean = when (kind) {
    0 -> function(p0)
    else -> function(p0)
  } as Boolean
  /**
   * All branches make the same call and discard its result, so kind does not change what accept
   * does.
   */
  override fun accept(p0: Any?) {
    when (kind) {
      0 -> function(p0)
      1 -> function(p0)
      2 -> function(p0)
      else -> function(p0)
    }
  }
  /**
   * Kinds share types: 3, 6, 8 and 11 expect ObservableSource, 5 and 7 expect SingleSource; unlisted kinds expect
   * LoadState.
   */
  override fun apply(p0: Any?): Any? = when (kind) {
    0 -> function(p0) as s4.a_2
    // Kind 1 checks only that the result is Iterable, not its element type.
    1 -> function(p0) as Iterable<*>
    2 -> function(p0) as com.alsabex.selfcare.model.bills.BillItem
    3 -> function(p0) as ObservableSource<*>
    4 -> function(p0) as x3.j_2
    5 -> function(p0) as SingleSource<*>
    6 -> function(p0) as ObservableSource<*>
    7 -> function(p0) as SingleSource<*>
    8 -> function(p0) as ObservableSource<*>
    9 -> function(p0) as String
    10 -> function(p0) as z5.a_2.a_3
    11 -> function(p0) as ObservableSource<*>
    else -> function(p0) as com.alsabex.selfcare.v2.shop.view.ShopApiDelegate.LoadState
  }
}
