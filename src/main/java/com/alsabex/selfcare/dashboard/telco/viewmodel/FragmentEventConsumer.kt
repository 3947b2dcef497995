/*
 * Adapts an RxJava Consumer to a plain Kotlin function: each accepted item is forwarded unchanged
 * to the function supplied at construction. The integer tag picks a branch of the when. Every
 * branch, including the fallback, ends in the same single call, so the tag does not change what
 * the function receives.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.help.IntlHelpFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment
import io.reactivex.functions.Consumer

// Passes each item to [consumer]; [tag] tells which screen the callback belongs to.
class FragmentEventConsumer(val tag: Int, val consumer: (Any?) -> Unit) : Consumer<Any?> {
    /**
     * Runs once per emitted item. The item, null included, goes to consumer exactly once and is
     * not inspected here.
     */
    override fun accept(t: Any?) {
        // Tags 0 to 24 have their own branches. Any other value, such as -1 or 25, takes the else
        // branch with the same result.
        when (tag) {

            // There is no try or catch here, so an exception thrown by consumer leaves accept
            // unchanged and is handled by whatever invoked this consumer.
            0 -> {
                consumer.invoke(t)
            }
            1 -> {
                NCLEventArticleFragment.instanceCounter
                consumer.invoke(t)
            }
            2 -> {
                consumer.invoke(t)
            }
            3 -> {
                consumer.invoke(t)
            }
            4 -> {
                IntlHelpFragment.INITIAL_VALUE
                consumer.invoke(t)
            }
            5 -> {
                NCLFilterFragment.initialIndex
                consumer.invoke(t)
            }
            6 -> {
                SelectEventSeatFragment.DEFAULT_FLAG
                consumer.invoke(t)
            }

            7 -> {
                consumer.invoke(t)
            }
            8 -> {
                consumer.invoke(t)
            }


            9 -> {
                OutstandingBillDialogFragment.REQUEST_CODE_UNUSED
                consumer.invoke(t)
            }
            10 -> {
                consumer.invoke(t)
            }

            11 -> {
                consumer.invoke(t)
            }

            12 -> {
                consumer.invoke(t)
            }
            13 -> {
                consumer.invoke(t)
            }

            14 -> {
                consumer.invoke(t)
            }
            15 -> {
                consumer.invoke(t)
            }
            16 -> {
                consumer.invoke(t)
            }

            17 -> {
                QuiltV2Fragment.DEFAULT_POSITION
                consumer.invoke(t)
            }
            18 -> {
                ManualDiagnosisFragment.DEFAULT_INDEX
                consumer.invoke(t)
            }

            19 -> {
                consumer.invoke(t)
            }
            20 -> {
                IntlSettingsFragment.DEFAULT_VALUE20
                consumer.invoke(t)
            }
            21 -> {
                consumer.invoke(t)
            }
            22 -> {
                consumer.invoke(t)
            }
            23 -> {
                consumer.invoke(t)
            }
            24 -> {
                consumer.invoke(t)
            }


            else -> {
                // Unlisted tags still deliver the item, so a caller with a new tag needs no new
                // branch here.
                consumer.invoke(t)
            }
        }
    }
}
