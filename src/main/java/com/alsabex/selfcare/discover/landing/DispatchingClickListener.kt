/*
 * Routes a click to one of many screens by an integer type fixed at construction, casting the
 * stored caller to the class that type expects. Most branches first record the click with
 * ClickTracker and then call into the caller's own methods, view model or host. Types 1 and 2 and
 * any unlisted value hand the view to a static handler with no tracking here. Type and caller must
 * match, or the cast throws ClassCastException when the click arrives.
 */
package com.alsabex.selfcare.discover.landing

import android.app.Activity
import android.content.Intent
import android.view.View
import tracking.ClickTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceSummaryFragment
import com.alsabex.selfcare.ui.activity.SimcardStatusActivity
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.dialog.UpdateRoamingSettingsDialog
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.delight.DelightRatingDialog
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.login.OTPFragmentV2
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext.ScrollableTextDialogFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderLoadingFragment
import com.google.gson.JsonObject
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.widget.LoginButton
import app.ui2.CustomCounter
import app.broadcast.ContactList as ReferralContacts
import analytics.EventTracker

class DispatchingClickListener(private val type: Int, private val caller: Any) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Types 0 to 16 each pair with one caller class, and every other value falls through to the
    // LoginButton branch.
    when (type) {
      0 -> {
        val adapter = caller as DiscoverLandingAdapter
        ClickTracker.trackClick(view)
        adapter.callback.onSeeAllClick()
      }
      1 -> MovieDetailsFragment.onFavoriteClicked(caller as MovieDetailsFragment, view)
      2 -> InsuranceSummaryFragment.onConfirmClick(caller as InsuranceSummaryFragment, view)
      3 -> {
        val activity = caller as SimcardStatusActivity
        ClickTracker.trackClick(view)
        // The caller receiving the result gets RESULT_OK with an Intent that carries no extras.
        activity.setResult(Activity.RESULT_OK, Intent())
        activity.finish()
      }
      4 -> {
        val adapter = caller as BillsTimelineAdapter
        ClickTracker.trackClick(view)
        // This branch only sets the flag, and whatever observes addBillEvent does the real work.
        adapter.billsViewModel.addBillEvent.value = true
      }
      5 -> {
        val fragment = caller as ContactBroadcastFragment
        ClickTracker.trackClick(view)
        // isSendingInvites blocks repeat taps: while it is true a click does nothing, not even the
        // analytics log. It is reset here only on the empty-selection path, and stays true after a
        // broadcast.
        if (!fragment.isSendingInvites) {
          fragment.isSendingInvites = true
          val selectedContacts = fragment.selectedContacts
          if (selectedContacts.isEmpty()) {
            // A dialog still showing from an earlier tap is cancelled first, so repeated empty
            // taps never stack dialogs.
            if (fragment.errorDialog?.isShowing == true) {
              fragment.errorDialog?.cancel()
            }
            val dialog = DialogHelper.showResDialog(
              R.string.dialog_error_title_network,
              fragment.requireActivity(),
              R.string.dialog_error_message_select_atleast_1_contact
            )
            fragment.errorDialog = dialog
            dialog.show()
            fragment.isSendingInvites = false
          } else {
            // Only the phone numbers from the selected map's values are sent, and the map keys are
            // dropped.
            val contacts = selectedContacts.entries.mapTo(ArrayList()) { it.value.phoneNumber }
            fragment.viewModel.broadcastContacts(ReferralContacts(contacts))
          }
          // The event is logged on both paths, so a tap with no contacts selected logs a
          // contactsCount of 0.
          val properties = JsonObject()
          properties.addProperty("allContactsSelected", fragment.isSelectAllPending)
          properties.addProperty("contactsCount", selectedContacts.size)
          EventTracker.logEvent(
            "f14a079d-2563-4b59-8f40-0afdd7412559",
            ViewIdentifierType.referral,
            null,
            UserAction.click,
            listOf("59e68def-6586-4116-8174-afe3726d82de"),
            properties
          )
        }
      }
      6 -> {
        val dialog = caller as UpdateRoamingSettingsDialog
        ClickTracker.trackClick(view)
        // Opens the system data roaming settings screen through its standard Android intent
        // action.
        dialog.startActivity(Intent("android.settings.DATA_ROAMING_SETTINGS"))
      }
      7 -> {
        val dialog = caller as CommonActionDialog
        ClickTracker.trackClick(view)
        dialog.handleActionClick()
      }
      8 -> {
        val dialog = caller as DelightRatingDialog
        ClickTracker.trackClick(view)
        dialog.onCancelClicked()
      }
      9 -> {
        val fragment = caller as MVVMBaseFragmentV2
        ClickTracker.trackClick(view)
        fragment.getViewModel().retry()
      }
      10 -> {
        val counter = caller as CustomCounter<*>
        ClickTracker.trackClick(view)
        // The pre-decrement lowers the stored index before updateButtons receives it, so 3 becomes
        // 2 in both places. No lower bound is applied.
        counter.updateButtons(--counter.currentIndex)
      }
      11 -> {
        val fragment = caller as OTPFragmentV2
        ClickTracker.trackClick(view)
        fragment.onResendingOTPClicked()
      }
      12 -> {
        val fragment = caller as ManualDiagnosisFragment
        ClickTracker.trackClick(view)
        val model = fragment.viewModel
        // The message resource is emitted before the result code, so subscribers acting on the
        // code can already have the message.
        model.messageResId.onNext(R.string.network_diagnosis_back_to_dashboard)
        model.resultCodeSubject.onNext(1001)
      }
      13 -> {
        val fragment = caller as SphereDashboardFragment
        ClickTracker.trackClick(view)
        // With a null host, the click is tracked and nothing else happens.
        fragment.host?.openScreen(12018, false, null)
      }
      14 -> {
        val dialog = caller as ScrollableTextDialogFragment
        ClickTracker.trackClick(view)
        val arguments = dialog.arguments
        val intent = Intent()
        // The dialog's arguments are added as an extra only when it has some, otherwise an empty
        // Intent is delivered.
        if (arguments != null) {
          intent.putExtra("x_base_bundle", arguments)
        }
        dialog.deliverResult(intent, 0)
      }
      15 -> {
        val fragment = caller as SphereCardOrderFragmentV2
        ClickTracker.trackClick(view)
        // The status becomes ordering for every order type, including those that match neither
        // branch below and send no result.
        fragment.getViewModel().actionStatus = SphereCardOrderViewModelV2.ActionStatus.ordering
        // The companion's hash code serves as the request code
        when (fragment.getViewModel().orderType) {
          SphereCardOrderFragmentV2.OrderType.ORDER -> {
            fragment.parentFragment?.onActivityResult(SphereCardOrderFragmentV2.Companion.hashCode(), Activity.RESULT_OK, null)
          }
          SphereCardOrderFragmentV2.OrderType.REDELIVERY -> {
            val intent = Intent()
            val reason = fragment.getViewModel().deliveryReasonLiveData.value
            // The amount is added only for a delivery reason that exists and is not free.
            // A new order (ORDER) sends a null intent instead.
            if (reason != null && !reason.isWaived) {
              intent.putExtra("amount", fragment.getViewModel().currency?.format(false))
            }
            intent.putExtra("order_id", fragment.getViewModel().orderRef)
            fragment.parentFragment?.onActivityResult(SphereCardOrderFragmentV2.Companion.hashCode(), Activity.RESULT_OK, intent)
          }
          else -> {}
        }
      }
      16 -> {
        val fragment = caller as SphereOrderLoadingFragment
        ClickTracker.trackClick(view)
        // The back press runs first, so loadingViewModel is still read after the back navigation.
        fragment.requireActivity().onBackPressed()
        fragment.loadingViewModel.actionStatus = SphereCardOrderViewModelV2.ActionStatus.prehook
      }
      else -> LoginButton.c(caller as LoginButton, view)
    }
  }
}
