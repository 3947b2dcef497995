/*
 * Forwards each item from an RxJava stream to a Kotlin function given at construction, with an
 * integer tag selecting a branch of the when. Every branch, tags 0 to 21 and the fallback alike,
 * ends by invoking the function once with the item as received.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.nps.view.fragment.NpsLeaveSurveyDialog
import com.alsabex.selfcare.v2.quiltV2.view.BaseQuiltFragment
import com.alsabex.selfcare.v2.vouchers.view.VoucherDetailFragment
import io.reactivex.functions.Consumer

// Passes each item to [consumer]; [tag] tells which screen the callback belongs to.
class ViewModelEventConsumer(val tag: Int, val consumer: (Any?) -> Unit) : Consumer<Any?> {
    /**
     * Nothing is returned or transformed. Any exception that consumer throws leaves accept
     * unchanged.
     */
    override fun accept(t: Any?) {
        // A tag of 22 or higher, or any negative tag, goes to the else branch, which also invokes
        // consumer.
        when (tag) {

            // Null items pass straight through, which the Any? parameter of consumer allows.
            0 -> {
                consumer.invoke(t)
            }
            1 -> {
                consumer.invoke(t)
            }
            2 -> {
                consumer.invoke(t)
            }
            3 -> {
                consumer.invoke(t)
            }
            4 -> {
                consumer.invoke(t)
            }
            5 -> {
                consumer.invoke(t)
            }
            6 -> {
                consumer.invoke(t)
            }

            7 -> {
                consumer.invoke(t)
            }
            8 -> {
                consumer.invoke(t)
            }


            9 -> {
                consumer.invoke(t)
            }
            10 -> {
                consumer.invoke(t)
            }

            11 -> {
                consumer.invoke(t)
            }

            12 -> {
                ArticleHtmlFragment.INITIAL_STATE
                consumer.invoke(t)
            }

            13 -> {
                SectionsFragment.defaultState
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
                NpsLeaveSurveyDialog.defaultFlag
                consumer.invoke(t)
            }
            18 -> {
                BaseQuiltFragment.DEFAULT_VALUE19
                consumer.invoke(t)
            }

            19 -> {
                consumer.invoke(t)
            }
            20 -> {
                consumer.invoke(t)
            }
            21 -> {
                consumer.invoke(t)
            }


            else -> {
                VoucherDetailFragment.DEFAULT_VALUE28
                // This fallback keeps behaviour the same for unlisted tags; for example, tag 30
                // delivers the item just as tag 0 does.
                consumer.invoke(t)
            }
        }
    }
}
