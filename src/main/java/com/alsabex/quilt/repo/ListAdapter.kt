package com.alsabex.quilt.repo

import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/** Adapts [function] to a mapping callback; [kind] selects the expected result type. */
class ListAdapter(
  val kind: Int,
  val function: (Any?) -> Any?,
) : Function<Any?, Any?> {
  /**
   * Kind 2 checks only that the result is a List, not its element type; kind 9 and unlisted kinds
   * expect ObservableSource.
   */
  override fun apply(p0: Any?): Any? = when (kind) {
    0 -> function(p0) as com.alsabex.quilt.repo.model.QuiltResponseV2
    1 -> function(p0) as cc.b_2
    2 -> function(p0) as List<*>
    3 -> function(p0) as Observable<*>
    4 -> function(p0) as com.alsabex.selfcare.model.bills.BillItem
    5 -> function(p0) as Boolean
    6 -> function(p0) as SingleSource<*>
    7 -> function(p0) as Publisher<*>
    8 -> function(p0) as CompletableSource
    9 -> function(p0) as ObservableSource<*>
    10 -> function(p0) as s8.g_2
    else -> function(p0) as ObservableSource<*>
  }
}
