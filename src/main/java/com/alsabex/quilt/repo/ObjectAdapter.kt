/*
 * Wraps one untyped lambda as an RxJava mapper and filter and as a task success listener. Every
 * method passes its argument straight to the lambda, and only apply uses kind.
 */
package com.alsabex.quilt.repo

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import marketing.MarketingSettings

/** Adapts [function] to the stream callback interfaces; [kind] selects the expected result type. */
class ObjectAdapter(
  val kind: Int,
  val function: (Any?) -> Any?,
) : Function<Any?, Any?>, OnSuccessListener<Any?>, Predicate<Any?> {
  /**
   * Unlike the sibling adapters, unlisted kinds expect Int here, so a kind outside 0 to 10 whose
   * lambda returns a stream fails the cast.
   */
  override fun apply(p0: Any?): Any? = when (kind) {
    0 -> function(p0) as String
    1 -> function(p0) as x3.d_2
    2 -> function(p0) as MarketingSettings
    3 -> function(p0) as Map<*, *>
    4 -> function(p0) as com.alsabex.selfcare.noncircles.ui.discover.adapter.data.CuratedEventsItem
    5 -> function(p0) as com.alsabex.selfcare.model.bills.BillItem
    6 -> function(p0) as r8.e
    7 -> function(p0) as org.json.JSONObject
    8 -> function(p0) as android.net.Uri
    9 -> function(p0) as ObservableSource<*>
    10 -> function(p0) as c6.a_2.a_3
    else -> function(p0) as Int
  }
  override fun onSuccess(p0: Any?) {
    function(p0)
  }
  /**
   * Kind makes no difference; a null or non-Boolean result throws.
   */
  override fun test(p0: Any?): Boolean = when (kind) {
    1 -> function(p0)
    else -> function(p0)
  } as Boolean
}
