/*
 * One click listener serves many screens: the int kind picks a branch, and that branch casts
 * target to the one type it expects. Most branches first record the click with ClickTracker and
 * then act on the target, such as firing a view-model event, toggling a section or closing a
 * screen. Kinds 1 and 7 pass the click to static handlers, and kind 12 refreshes without
 * recording. Each kind must be created with the matching target type; a mismatch shows up as a
 * ClassCastException only when the view is clicked.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.movies.MovieInfoCardLayout
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.bills.ViewMoreIconListener
import com.alsabex.selfcare.ui.profile.PortNumberItem
import com.alsabex.selfcare.util.ExpandCollapseAnimator
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.login.EmailLogInFragment
import com.alsabex.selfcare.v2.main.onboarding.view.GuestOnboardingDialog
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStatusFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.openchat.OpenChatCategory
import com.linecorp.linesdk.openchat.ui.f_2
import com.linecorp.linesdk.openchat.ui.g_2
import app.ui.binding.CarrierBillBinding
import tracking.ClickTracker
import app.ui2.CustomCounter

// Shared click listener; kind selects which action runs on target.
class ViewClickHandler(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 wraps an arbitrary lambda, adding click tracking before the lambda runs
                // with the clicked view.
                val function = target as (View) -> Unit
                ClickTracker.trackClick(v)
                function.invoke(v)
            }
            1 -> MovieInfoCardLayout.onPlayTrailerClick(target as MovieInfoCardLayout, v)
            2 -> {
                val binding = target as CarrierBillBinding
                ClickTracker.trackClick(v)
                val root = binding.root
                val listView = root.findViewById<RecyclerView>(R.id.carrier_bill_charges_list)
                val actionView = root.findViewById<ImageView>(R.id.carrier_bill_action_view)
                // The charges list and the action icon are looked up under the binding's root on
                // every click, and the icon listener is attached to the animator that toggleExpand
                // returns.
                ExpandCollapseAnimator.toggleExpand(listView).addListener(ViewMoreIconListener(listView, actionView))
            }
            3 -> {
                val adapter = target as BillsTimelineAdapter
                ClickTracker.trackClick(v)
                // Only sets the view model's showMoreEvent to true; the adapter acts on it
                // elsewhere.
                adapter.billsViewModel.showMoreEvent.setValue(true)
            }
            4 -> {
                val item = target as PortNumberItem
                ClickTracker.trackClick(v)
                val emailInfo = item.emailInfoItem
                // Without an email info item the click is still tracked, but no analytics event is
                // sent and no item handler runs.
                if (emailInfo != null) {
                    AnalyticsTracker.trackEvent(
                        "f75b7386-6943-41f8-9109-4913044e58ac",
                        ViewIdentifierType.uuid,
                        null,
                        UserAction.click,
                        ArrayList<String>().apply { add("b96b7b11-e340-432f-a009-3b7c2431746a") }
                    )
                    emailInfo.onItemClick()
                }
            }
            5 -> {
                val counter = target as CustomCounter<*>
                ClickTracker.trackClick(v)
                // The index is decremented before updateButtons, so the buttons are redrawn for
                // the new, lower index.
                counter.currentIndex--
                counter.updateButtons(counter.currentIndex)
            }
            6 -> {
                val fragment = target as ConsentWebviewFragment
                ClickTracker.trackClick(v)
                fragment.loadNextConsentUrl()
            }
            7 -> EmailLogInFragment.onContinueClicked(target as EmailLogInFragment, v)
            8 -> {
                val fragment = target as GuestOnboardingDialog
                ClickTracker.trackClick(v)
                // dialog is nullable, so a click after the dialog is gone does nothing.
                fragment.dialog?.dismiss()
            }
            9 -> {
                val fragment = target as NetworkDiagnosisFragment
                ClickTracker.trackClick(v)
                val model = fragment.viewModel
                val messageRes = R.string.network_diagnosis_internet_settings
                // The view model gets the message resource first and then the settings action
                // string, as two separate emissions.
                model.messageResId.onNext(messageRes)
                model.errorMessage.onNext("android.settings.AIRPLANE_MODE_SETTINGS")
            }
            10 -> {
                val adapter = target as SettingsAdapter
                ClickTracker.trackClick(v)
                val viewModel = adapter.viewModel
                val value = viewModel.unlimitedState.getValue()
                // A null unlimitedState does nothing; false emits Cleared; true calls
                // setUnlimitedData(false).
                if (value != null) {
                    val enabled = !value
                    if (enabled) {
                        viewModel.events.onNext(SettingsViewModel.SettingsEvent.Cleared)
                    } else {
                        viewModel.setUnlimitedData(enabled)
                    }
                }
            }
            11 -> {
                val fragment = target as SphereDashboardFragment
                ClickTracker.trackClick(v)
                fragment.homeViewModel.refresh()
            }
            12 -> {
                val fragment = target as SphereTopupStatusFragment
                // This branch records no click, and refresh is called with false.
                fragment.getViewModel().refresh(false)
            }
            13 -> {
                val fragment = target as SphereActivatePassportFragment
                ClickTracker.trackClick(v)
                fragment.requireActivity().onBackPressed()
            }
            14 -> {
                val fragment = target as RebuyStatusFragment
                val companion = RebuyStatusFragment.Companion
                ClickTracker.trackClick(v)
                // Reports to the parent fragment through onActivityResult, using the companion's
                // hashCode as the request code, result code 4 and no data Intent.
                fragment.requireParentFragment().onActivityResult(companion.hashCode(), 4, null)
            }
            else -> {
                // Every other kind, including any unlisted value, falls through to here and needs
                // a g_2 target.
                val fragment = target as g_2
                ClickTracker.trackClick(v)
                val builder = AlertDialog.Builder(fragment.requireContext())
                val context = fragment.requireContext()
                // Builds one label per OpenChatCategory value in enum order, by passing each
                // value's c() result to getString.
                val categories = OpenChatCategory.values()
                val list = ArrayList<String>(categories.size)
                for (category in categories) {
                    list.add(context.getResources().getString(category.c()))
                }
                // The dialog's item listener is an f_2 built around the same fragment.
                builder.setItems(list.toTypedArray(), f_2(fragment))
                builder.show()
            }
        }
    }
}
