package com.alsabex.quilt.repo

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/** Adapts [function] to the stream callback interfaces; [kind] selects the expected result type. */
class ConsumingAdapter(
  val kind: Int,
  val function: (Any?) -> Any?,
) : Function<Any?, Any?>, OnSuccessListener<Any?>, Predicate<Any?>, Consumer<Any?> {
  override fun test(p0: Any?): Boolean = when (kind) {
    1 -> function(p0)
    else -> function(p0)
  } as Boolean
  /**
   * The return value of function is dropped; every kind makes the same call.
   */
  override fun accept(p0: Any?) {
    when (kind) {
      0 -> function(p0)
      1 -> function(p0)
      else -> function(p0)
    }
  }
  /**
   * Kind 9 and any unlisted kind both expect ObservableSource; generic arguments are erased, so only the
   * outer class is checked.
   */
  override fun apply(p0: Any?): Any? = when (kind) {
    0 -> function(p0) as com.alsabex.quilt.repo.model.QuiltResponseV2
    1 -> function(p0) as Map<*, *>
    2 -> function(p0) as com.alsabex.selfcare.discover.movies.model.MovieSearchResult
    3 -> function(p0) as Observable<*>
    4 -> function(p0) as com.alsabex.selfcare.model.bills.BillItem
    5 -> function(p0) as Triple<*, *, *>
    6 -> function(p0) as a4.d_2
    7 -> function(p0) as java.io.File
    8 -> function(p0) as Iterable<*>
    9 -> function(p0) as ObservableSource<*>
    else -> function(p0) as ObservableSource<*>
  }
  override fun onSuccess(p0: Any?) {
    function(p0)
  }
}
