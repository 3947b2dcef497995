/*
 * One LiveData observer that serves several unrelated screens: the type code chosen at
 * construction decides how target and each emitted value are cast and what is updated. The codes
 * cover booking confirmation state, a subscription bill toggle, international bills, generic
 * loading state, rollover tracking and a settings boost switch. Any other code drives a progress
 * bar in an activity. A wrong pairing of type, target or value type throws a ClassCastException
 * when the value arrives.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.d0_2
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionBillFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.openchat.ui.CreateOpenChatActivity
import dialog.SphereDialogFragment
import app.viewmodel.BaseActionViewModel

class SwitchObserver(
    val type: Int,
    val target: Any
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (type) {
            // Booking confirmation: a null state or any unlisted state only dismisses the progress
            // dialog.
            0 -> {
                val fragment = target as EventBookConfirmationFragment
                val eventBookState = it as EventBookConfirmationViewModel.EventBookState?
                fragment.progressDialog?.dismiss()

                when (eventBookState) {
                    is EventBookConfirmationViewModel.EventBookState.ErrorState -> {
                        // Show error dialog
                        val builder = SphereDialogFragment.Companion.Builder()
                        // The fragment fills the builder for this error, and its fields are then
                        // copied into the dialog's argument bundle. Extras are added last, so they
                        // can override the title, button and message keys.
                        fragment.errorDialogInitializer(eventBookState).invoke(builder)
                        val dialog = SphereDialogFragment()
                        val bundle = Bundle()
                        bundle.putString("x_title", builder.title)
                        bundle.putString("x_pos_btn", builder.positiveButton)
                        bundle.putString("x_neg_btn", builder.negativeButton)
                        bundle.putString("x-msg", builder.message)
                        bundle.putAll(builder.extras)
                        dialog.arguments = bundle
                        dialog.show(fragment.parentFragmentManager, "SphereDialogFragment")
                    }
                    is EventBookConfirmationViewModel.EventBookState.EmptyState -> {
                        // A failed promo code shows the failure text, re-enables the code field so
                        // the user can edit it, hides the promo details and tracks the attempt
                        // with false.
                        fragment.tvPromoStatus.visibility = View.VISIBLE
                        fragment.tvPromoStatus.isEnabled = false
                        fragment.tvPromoStatus.setText(R.string.soltavia_promo_code_apply_failed)
                        fragment.etPromoCode.isEnabled = true
                        fragment.llPromoCodeData.visibility = View.GONE
                        fragment.analyticsTracker.trackFlagChanged(fragment.etPromoCode.text.toString(), false)
                    }
                    is EventBookConfirmationViewModel.EventBookState.PromoCodeState -> {
                        // Show promo code data on UI
                        fragment.promoDiscount = eventBookState.promoCodeData
                        fragment.btnApplyCode.setText(R.string.btn_clear)
                        fragment.tvPromoStatus.visibility = View.VISIBLE
                        fragment.tvPromoStatus.isEnabled = true
                        fragment.tvPromoStatus.setText(R.string.soltavia_promo_code_apply_success)
                        fragment.etPromoCode.isEnabled = false
                        fragment.updatePriceSummary()
                        fragment.analyticsTracker.trackFlagChanged(fragment.etPromoCode.text.toString(), true)
                    }
                    else -> {}
                }
            }
            1 -> {
                val fragment = target as SubscriptionBillFragment
                // A null visibility leaves the toggled view untouched.
                val visibility = it as Int?
                visibility?.let { fragment.binding.toggledView.visibility = it }
            }
            2 -> {
                val fragment = target as IntlBillFragment
                // The cast allows a null list, which is passed on to handleBillsUpdate as is.
                val bills = it as List<*>?
                IntlBillFragment.handleBillsUpdate(fragment, bills)
            }
            3 -> {
                val fragment = target as MVVMBaseFragmentV2
                // Cast without a nullable type, so a null emission throws here.
                val loadingState = it as BaseActionViewModel.State
                when (loadingState) {
                    BaseActionViewModel.State.Idle -> {
                        fragment.setLoading(false, false)
                        fragment.showError(null)
                    }
                    is BaseActionViewModel.State.Loading -> {
                        ViewUtils.hideKeyboard(fragment.view)
                        fragment.showError(null)
                        fragment.setLoading(true, loadingState.isLoading)
                    }
                    is BaseActionViewModel.State.Error -> {
                        fragment.showError(loadingState.error)
                        fragment.setLoading(false, false)
                    }
                    is BaseActionViewModel.State.Success<*> -> {
                        fragment.showError(null)
                        fragment.setLoading(false, false)
                        fragment.handleData(loadingState.data)
                    }
                    else -> {}
                }
            }
            4 -> {
                val fragment = target as UnlimitedRollOverDeactiveFragment
                // A null value reaches the event extras as the text "null", because toString on a
                // null reference returns that string in Kotlin.
                val rolloverState = it as String?

                // Touches the view model before tracking the click.
                fragment.viewModel
                AnalyticsTracker.trackEvent(
                    R.string.rollover_instrumentation_10,
                    24,
                    UserAction.click,
                    ViewIdentifierType.unlimitedDataRollover,
                    null,
                    d0_2.eventExtras("question", rolloverState.toString())
                )
            }
            5 -> {
                val holder = target as SettingsAdapter.BoostViewHolder
                // A null value throws here. If a checked-change listener is attached to the
                // switch, setting isChecked also fires it.
                val isBoost = it as Boolean
                holder.binding.toggleSwitch.isChecked = isBoost
            }
            else -> {
                // Fallback for every other type code: true shows the activity's progress bar and
                // false removes it from layout with GONE.
                val activity = target as CreateOpenChatActivity
                val isInProgress = it as Boolean
                activity.findViewById<ProgressBar>(R.id.progressBar).visibility =
                    if (isInProgress) View.VISIBLE else View.GONE
            }
        }
    }
}
