/*
 * Serves as one RxJava Function for several mapping sites, chosen by selector. For selectors 0 to
 * 8, argument is a function that is applied to the input, and its result is cast to the type that
 * site expects. Any other selector ignores the input and returns argument itself as ThickContent.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.model.RatesModel
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.ui.fragment.BonusFragmentKt
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

public class ResultMapper(public val selector: Int, public val argument: Any?) : Function<Any?, Any?> {
  public override fun apply(t: Any?): Any? {
    when (this.selector) {
      // Casting argument checks only that it is a one-argument function. The result cast throws
      // ClassCastException when the mapped value has another type.
      0 -> {
        val mapper: (Any?) -> Any? = this.argument as (Any?) -> Any?
        return mapper(t) as RatesModel
      }
      1 -> {
        // This List cast cannot check the element types because of erasure.
        val mapper: (Any?) -> Any? = this.argument as (Any?) -> Any?
        return mapper(t) as List<*>
      }
      2 -> {
        val mapper: (Any?) -> Any? = this.argument as (Any?) -> Any?
        return mapper(t) as HelpSectionItems
      }
      3 -> {
        val mapper: (Any?) -> Any? = this.argument as (Any?) -> Any?
        return mapper(t) as BillItem
      }
      4 -> {
        val mapper: (Any?) -> Any? = this.argument as (Any?) -> Any?
        return mapper(t) as BonusFragmentKt.NewReferralPayload
      }
      5 -> {
        val mapper: (Any?) -> Any? = this.argument as (Any?) -> Any?
        return mapper(t) as List<*>
      }
      6 -> {
        // Selectors 6 to 8 return an ObservableSource, the shape that a flatMap mapper gives back.
        val mapper: (Any?) -> Any? = this.argument as (Any?) -> Any?
        return mapper(t) as ObservableSource<*>
      }
      7 -> {
        val mapper: (Any?) -> Any? = this.argument as (Any?) -> Any?
        return mapper(t) as ObservableSource<*>
      }
      8 -> {
        val mapper: (Any?) -> Any? = this.argument as (Any?) -> Any?
        return mapper(t) as ObservableSource<*>
      }
      else -> {
        val content: ThickContent = this.argument as ThickContent
        return content as ThickContent
      }
    }
  }
}
