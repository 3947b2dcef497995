/*
 * Adapts one Kotlin lambda to both the RxJava Function and Consumer interfaces, so the same object
 * can serve as a map or flatMap step and as a subscribe callback. kind only chooses the type that
 * apply casts the lambda's result to. accept invokes the lambda and drops its result for every
 * kind.
 */
package com.alsabex.quilt.utils

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.alsabex.api.model.settings.ParentalControlOption
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDetailsFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.nps.view.fragment.NpsLithoFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import io.reactivex.ObservableSource

class CallbackAdapter(
    val kind: Int,
    val function: (Any?) -> Any?,
) : Function<Any?, Any?>, Consumer<Any?> {

    /**
     * The casts are to nullable types, so a null result passes, but a non-null result of another
     * type throws ClassCastException. Generic targets such as List<*> check only the raw type, not
     * the element types.
     */
    override fun apply(t: Any?): Any? {
        // For kind 4, a lambda returning "yes" fails the Boolean? cast, while one returning null
        // makes apply return null.
        return when (kind) {
            // Kinds 0, 8 and 10 and every unlisted value all cast to ObservableSource.
            0 -> function.invoke(t) as ObservableSource<*>?
            1 -> function.invoke(t) as x3.m?
            2 -> function.invoke(t) as String?
            3 -> function.invoke(t) as PromotionBanner?
            4 -> function.invoke(t) as Boolean?
            5 -> function.invoke(t) as List<*>?
            6 -> function.invoke(t) as BillItem?
            7 -> function.invoke(t) as r8.e?
            8 -> function.invoke(t) as ObservableSource<*>?
            9 -> function.invoke(t) as FaqViewModel.FaqState.LoadedState?
            10 -> function.invoke(t) as ObservableSource<*>?
            11 -> function.invoke(t) as ParentalControlOption.SettingsOption?
            else -> function.invoke(t) as ObservableSource<*>?
        }
    }

    /**
     * Every branch, listed or else, calls function once with t, and any value the lambda returns
     * is discarded.
     */
    override fun accept(t: Any?) {
        when (kind) {
            1 -> {
                val c = NCLEventArticleFragment.instanceCounter
                function.invoke(t)
            }
            9 -> {
                val c = CreditCapDialogFragment.INDEX_DEFAULT
                function.invoke(t)
            }
            14 -> {
                val c = PriveRiaDetailsFragment.NO_CONTENT_CODE
                function.invoke(t)
            }
            18 -> {
                val c = NpsLithoFragment.unusedFlag
                function.invoke(t)
            }
            20 -> {
                val c = NetworkDiagnosisFragment.DEFAULT_ID
                function.invoke(t)
            }
            23 -> {
                val c = SpeedTestFragment.DEFAULT_VALUE23
                function.invoke(t)
            }
            else -> function.invoke(t)
        }
    }
}
