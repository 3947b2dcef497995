/*
 * Adapts a one-argument Kotlin function to both an RxJava Function and a Predicate. An integer
 * selector picks the type that apply checks the result against, while test needs a Boolean result.
 */
package com.alsabex.selfcare.core.repository

import app.referral.PromoCodeModel
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.CompletableSource
import org.reactivestreams.Publisher

class SelectorMapperPredicate<T : Any, R : Any>(
    val selector: Int,
    val mapper: Function1<T, R>,
) : Function<T, R>, Predicate<T> {

    // the selector decides which result type the wrapped mapper must produce
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        // Selectors 0 to 5 each expect one type, and any other value expects RoamingInfoLoaded. A
        // mismatch throws ClassCastException, so selector 0 with a mapper returning "x" fails.
        return when (selector) {
            0 -> mapper(t) as Int
            1 -> mapper(t) as PromoCodeModel
            2 -> mapper(t) as CompletableSource
            3 -> mapper(t) as BillItem
            4 -> mapper(t) as DiscoverEventItem
            5 -> mapper(t) as Publisher<*>
            else -> mapper(t) as SettingsViewModel.SettingsEvent.RoamingInfoLoaded
        } as R
    }

    /**
     * Both branches cast to Boolean, so whatever the selector, a mapper used as a predicate must
     * return a Boolean. Any other result throws ClassCastException.
     */
    override fun test(t: T): Boolean {
        return when (selector) {
            0 -> mapper(t) as Boolean
            else -> mapper(t) as Boolean
        }
    }
}
