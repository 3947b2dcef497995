/*
 * Wraps one untyped lambda as an RxJava mapper and filter, forwarding the argument unchanged; kind
 * only decides which result type apply checks.
 */
package com.alsabex.quilt.repo

import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/** Adapts [function] to the stream callback interfaces; [kind] selects the expected result type. */
class MappingAdapter(
  val kind: Int,
  val function: (Any?) -> Any?,
) : Function<Any?, Any?>, Predicate<Any?> {
  /**
   * Both branches call the same lambda; the result must be a non-null Boolean or the cast throws.
   */
  override fun test(p0: Any?): Boolean = when (kind) {
    0 -> function(p0)
    else -> function(p0)
  } as Boolean
  /**
   * Kind 7 and every value outside 0 to 8 expect ObservableSource; kinds 2 and 8 reject null
   * because Boolean and Int are non-null.
   */
  override fun apply(p0: Any?): Any? = when (kind) {
    0 -> function(p0) as com.alsabex.quilt.repo.model.QuiltResponseV2
    1 -> function(p0) as com.alsabex.selfcare.data.model.LeaderBoardScreenData
    2 -> function(p0) as Boolean
    3 -> function(p0) as com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
    4 -> function(p0) as Iterable<*>
    5 -> function(p0) as com.alsabex.selfcare.model.bills.BillItem
    6 -> function(p0) as String
    7 -> function(p0) as ObservableSource<*>
    8 -> function(p0) as Int
    else -> function(p0) as ObservableSource<*>
  }
}
