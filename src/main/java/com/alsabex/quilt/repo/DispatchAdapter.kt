/*
 * Wraps one untyped lambda so the same object can serve as an RxJava consumer, mapper or filter,
 * and each method hands its argument to function unchanged. Only apply depends on kind, by casting
 * the lambda's result. accept and test make the same call in every branch, so kind does not change
 * them. A caller picks the kind that matches what its lambda returns.
 */
package com.alsabex.quilt.repo

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/** Adapts [function] to the stream callback interfaces; [kind] selects the expected result type. */
class DispatchAdapter(
  val kind: Int,
  val function: (Any?) -> Any?,
) : Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?> {
  /**
   * Every branch, including else, makes the same call and drops the result, so any kind value
   * behaves identically here, even a negative one or one above 28.
   */
  override fun accept(p0: Any?) {
    when (kind) {
      0 -> function(p0)
      1 -> function(p0)
      2 -> function(p0)
      3 -> function(p0)
      4 -> function(p0)
      5 -> function(p0)
      6 -> function(p0)
      7 -> function(p0)
      8 -> function(p0)
      9 -> function(p0)
      10 -> function(p0)
      11 -> function(p0)
      12 -> function(p0)
      13 -> function(p0)
      14 -> function(p0)
      15 -> function(p0)
      16 -> function(p0)
      17 -> function(p0)
      18 -> function(p0)
      19 -> function(p0)
      20 -> function(p0)
      21 -> function(p0)
      22 -> function(p0)
      23 -> function(p0)
      24 -> function(p0)
      25 -> function(p0)
      26 -> function(p0)
      27 -> function(p0)
      28 -> function(p0)
      else -> function(p0)
    }
  }
  /**
   * Kinds 0 to 10 each expect their own type; any other kind, including those only accept lists,
   * expects ObservableSource. A mismatch throws.
   */
  override fun apply(p0: Any?): Any? = when (kind) {
    0 -> function(p0) as x3.d_2
    1 -> function(p0) as String
    2 -> function(p0) as com.alsabex.selfcare.discover.movies.model.Movie
    3 -> function(p0) as com.alsabex.selfcare.model.bills.BillItem
    4 -> function(p0) as ta.a_2
    5 -> function(p0) as Iterable<*>
    6 -> function(p0) as r8.e
    7 -> function(p0) as Unit
    8 -> function(p0) as s8.g_2
    9 -> function(p0) as com.alsabex.selfcare.model.settings.RoamingInfo
    10 -> function(p0) as q4.a_2
    else -> function(p0) as ObservableSource<*>
  }
  /**
   * The cast covers whichever branch runs, so a lambda returning null or a non-Boolean throws from
   * the filter, and kind has no effect.
   */
  override fun test(p0: Any?): Boolean = when (kind) {
    0 -> function(p0)
    else -> function(p0)
  } as Boolean
}
