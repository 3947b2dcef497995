/*
 * Adapts one untyped Kotlin function to the RxJava Predicate, Consumer and Function interfaces, so
 * a single object can be handed to filter, consumer or map calls. The function is stored erased as
 * Function1<*, Any?> and cast at each call, so the caller must pair a tag with a function whose
 * parameter and result types fit the call made. A mismatch surfaces as a ClassCastException only
 * when the call runs, not when the object is built. test ignores the tag, while accept and apply
 * switch on it.
 */
package com.alsabex.selfcare.core.repository

import account.json.BoostAddonList
import account.json.CountryListResponse
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceCoverageInfoFragment
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.nps.view.fragment.NpsLithoFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopBottomSheet
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.profile.items.ProfileItem

/** Wraps a function as predicate, consumer or mapper; the tag selects the call made. */
@Suppress("UNCHECKED_CAST")
class TaggedDispatcher(
    val tag: Int,
    val function: Function1<*, Any?>
) : Predicate<Any?>, Consumer<Any?>, Function<Any?, Any?> {
    /**
     * Used by filter-style calls whatever the tag is; the result is unboxed as a Boolean, so the
     * function must return a non-null Boolean or the call fails.
     */
    override fun test(p0: Any?): Boolean = (function as Function1<Any?, Boolean>).invoke(p0)

    override fun accept(t: Any?) {
        // Every branch, including else, passes the value unchanged to the same function and drops
        // its result, so for consumers the tag does not alter the call; tags below 0 or above 28
        // reach the else branch with the same effect.
        when (tag) {
            0 -> (function as Function1<Any?, Any?>).invoke(t)
            1 -> (function as Function1<Any?, Any?>).invoke(t)
            2 -> (function as Function1<Any?, Any?>).invoke(t)
            3 -> (function as Function1<Any?, Any?>).invoke(t)
            4 -> (function as Function1<Any?, Any?>).invoke(t)
            5 -> {
                InsuranceCoverageInfoFragment.defaultCode
                (function as Function1<Any?, Any?>).invoke(t)
            }

            6 -> (function as Function1<Any?, Any?>).invoke(t)
            7 -> (function as Function1<Any?, Any?>).invoke(t)
            8 -> (function as Function1<Any?, Any?>).invoke(t)
            9 -> (function as Function1<Any?, Any?>).invoke(t)
            10 -> (function as Function1<Any?, Any?>).invoke(t)
            11 -> (function as Function1<Any?, Any?>).invoke(t)
            12 -> (function as Function1<Any?, Any?>).invoke(t)
            13 -> {
                CategoriesFragment.defaultZero
                (function as Function1<Any?, Any?>).invoke(t)
            }

            14 -> (function as Function1<Any?, Any?>).invoke(t)
            15 -> (function as Function1<Any?, Any?>).invoke(t)
            16 -> (function as Function1<Any?, Any?>).invoke(t)
            17 -> (function as Function1<Any?, Any?>).invoke(t)
            18 -> {
                NpsLithoFragment.unusedFlag
                (function as Function1<Any?, Any?>).invoke(t)
            }

            19 -> (function as Function1<Any?, Any?>).invoke(t)
            20 -> {
                NetworkDiagnosisFragment.DEFAULT_ID
                (function as Function1<Any?, Any?>).invoke(t)
            }

            21 -> (function as Function1<Any?, Any?>).invoke(t)
            22 -> {
                TelcoShopBottomSheet.DEFAULT_INDEX
                (function as Function1<Any?, Any?>).invoke(t)
            }

            23 -> (function as Function1<Any?, Any?>).invoke(t)
            24 -> {
                SpeedTestFragment.DEFAULT_VALUE23
                (function as Function1<Any?, Any?>).invoke(t)
            }

            25 -> (function as Function1<Any?, Any?>).invoke(t)
            26 -> (function as Function1<Any?, Any?>).invoke(t)
            27 -> (function as Function1<Any?, Any?>).invoke(t)
            28 -> (function as Function1<Any?, Any?>).invoke(t)
            else -> (function as Function1<Any?, Any?>).invoke(t)
        }
    }

    /**
     * The tag only chooses the result type the cast names, while the argument goes unchanged to
     * the same function; for example tag 4 names BillItem, and tags 6, 7 and any value outside 0
     * to 8 use the untyped Any? cast.
     */
    override fun apply(t: Any?): Any? = when (tag) {
        0 -> (function as Function1<Any?, BoostAddonList>).invoke(t)
        1 -> (function as Function1<Any?, CountryListResponse>).invoke(t)
        2 -> (function as Function1<Any?, DataScreenPageModel>).invoke(t)
        3 -> (function as Function1<Any?, List<Any?>>).invoke(t)
        4 -> (function as Function1<Any?, BillItem>).invoke(t)
        5 -> (function as Function1<Any?, ProfileItem>).invoke(t)
        6 -> (function as Function1<Any?, Any?>).invoke(t)
        7 -> (function as Function1<Any?, Any?>).invoke(t)
        8 -> (function as Function1<Any?, SettingsViewModel.SettingsEvent>).invoke(t)
        else -> (function as Function1<Any?, Any?>).invoke(t)
    }
}
