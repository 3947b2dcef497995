/*
 * Adapts an RxJava Consumer to one of two kinds of receiver, chosen by a fixed integer tag. For
 * tags 0 through 23 the target is treated as a one-argument function, and each item is handed to
 * it unchanged. Any other tag treats the target as a settings view model and turns a nested map
 * item into a settings event pushed on its events stream. The tag and target are set at
 * construction and never change, so the target must suit the tag for every item.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import com.alsabex.selfcare.help.IntlHelpFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceProductFragment
import com.alsabex.selfcare.ui.fragment.SupportSearchFragment
import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.insurancev2.InsuranceV2Fragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import io.reactivex.functions.Consumer

/**
 * Passes each item to the callback selected by [tag]; in the last branch [target]
 * is a [SettingsViewModel] that receives a settings event built from the item.
 */
class DialogEventConsumer(val tag: Int, val target: Any) : Consumer<Any?> {
    /**
     * Runs once per emitted item. A target that does not fit the tag's branch makes the cast throw
     * ClassCastException on the first item, not at construction.
     */
    override fun accept(t: Any?) {
        // Tags 0 to 23 all behave the same way. Every other value, negative ones included, falls
        // to the settings branch.
        when (tag) {

            // The cast only checks that target is a one-argument function, because the parameter
            // type is erased at runtime. A function that expects another type therefore fails only
            // when it is invoked with the item.
            0 -> {
                OptInSuccessDialog.DEFAULT_STATE
                (target as (Any?) -> Unit).invoke(t)
            }

            1 -> {
                (target as (Any?) -> Unit).invoke(t)
            }

            2 -> {
                (target as (Any?) -> Unit).invoke(t)
            }

            3 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            4 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            5 -> {
                IntlHelpFragment.INITIAL_VALUE
                (target as (Any?) -> Unit).invoke(t)
            }
            6 -> {
                (target as (Any?) -> Unit).invoke(t)
            }

            7 -> {
                InsuranceProductFragment.DEFAULT_FLAG
                (target as (Any?) -> Unit).invoke(t)
            }
            8 -> {
                (target as (Any?) -> Unit).invoke(t)
            }

            9 -> {
                SupportSearchFragment.DEFAULT_VALUE8
                (target as (Any?) -> Unit).invoke(t)
            }
            10 -> {
                IntlProfileFragment.ZERO
                (target as (Any?) -> Unit).invoke(t)
            }
            11 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            12 -> {
                (target as (Any?) -> Unit).invoke(t)
            }

            13 -> {
                (target as (Any?) -> Unit).invoke(t)
            }

            14 -> {
                SectionsFragment.defaultState
                (target as (Any?) -> Unit).invoke(t)
            }
            15 -> {
                InsuranceV2Fragment.DEFAULT_INDEX
                (target as (Any?) -> Unit).invoke(t)
            }

            16 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            17 -> {
                ReportDiagnosisFragment.defaultIndex
                (target as (Any?) -> Unit).invoke(t)
            }

            18 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            19 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            20 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            21 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            22 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            23 -> {
                (target as (Any?) -> Unit).invoke(t)
            }


            else -> {
                // This branch is reached for tags above 23 or below 0, for example tag 24 with a
                // settings view model as target.
                val settingsViewModel = target as SettingsViewModel
                // The item must be a map; a null or non-map item throws here.
                val map = t as Map<*, *>
                // A map must be stored under setting_option. If the key is missing the lookup
                // yields null, and the non-null cast throws.
                val source = map["setting_option"] as Map<*, *>
                // The lookup result is compared with the string by equality, so a missing setting
                // key goes to the Refreshing branch.
                if ((source["setting"]) == "roaming") {
                    // For example, setting roaming with value on emits AutoBoostState(true). Value
                    // off, null or absent emits AutoBoostState(false).
                    if (source["value"] == "on") {
                        settingsViewModel.events.onNext(SettingsViewModel.SettingsEvent.AutoBoostState(true))
                    } else {
                        settingsViewModel.events.onNext(SettingsViewModel.SettingsEvent.AutoBoostState(false))
                    }

                } else {
                    // For any setting other than roaming, the value is ignored and only a
                    // Refreshing event is emitted.
                    settingsViewModel.events.onNext(SettingsViewModel.SettingsEvent.Refreshing)
                }

            }
        }
    }
}
