package com.alsabex.quilt.repo

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** Adapts [function] to a mapping callback; [kind] selects the expected result type. */
class SelectorAdapter(
  val kind: Int,
  val function: (Any?) -> Any?,
) : Function<Any?, Any?> {
  /**
   * Kinds 0, 4 and any unlisted kind expect ObservableSource; a null result throws for every kind.
   */
  override fun apply(p0: Any?): Any? = when (kind) {
    0 -> function(p0) as ObservableSource<*>
    1 -> function(p0) as Int
    2 -> function(p0) as com.alsabex.selfcare.model.bills.BillItem
    3 -> function(p0) as com.alsabex.selfcare.v2.profile.orderhistory.OrderHistoryViewModel.State
    4 -> function(p0) as ObservableSource<*>
    else -> function(p0) as ObservableSource<*>
  }
}
