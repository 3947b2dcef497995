/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor's type picks a
 * branch in onClick, and that branch casts target to the class it expects. Most branches report
 * the clicked view to ClickTracker and then act on the target by closing it, navigating, or asking
 * its view model to load, refresh or pay. Type and target must be created as a matching pair,
 * because each cast is unchecked and a mismatch throws ClassCastException only when the view is
 * clicked. Any type outside 0 to 25 reaches the final branch.
 */
package com.alsabex.selfcare.discover.dailypack

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.deeplink.NavigationListener
import android.widget.CheckBox
import app.ui.FragmentFactory
import app.util.AppUtils
import analytics.AnalyticsTracker
import config.ApiConfig
import tracking.ClickTracker
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.movies.MoviesSearchFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLOnboardingUserChoiceFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMode
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventCategorySectionFragment
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.profile.ProfileItemAdapter
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.AbsPollViewHolder
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.login.EmailSNSRegisterFragment
import com.alsabex.selfcare.v2.main.onboarding.view.OnboardingGuidesDialog
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopBottomSheet
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDelAcctDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStatusFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SphereSuccessActivationFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment
import com.kddi.kdla.jp.R
import android.app.Activity

/**
 * Shared click listener; [type] selects which screen's click handling runs on [target].
 */
class ViewClickDispatcher(val type: Int, val target: Any) : View.OnClickListener {

   /**
    * Only one branch runs per click, and no state is kept between clicks, so one instance can
    * serve several views that share the same target.
    */
   override fun onClick(v: View) {
      // Branches 12, 15 and 22 pass the click straight to a function of the target and make no
      // ClickTracker call here; every other branch calls ClickTracker before its own action.
      when (type) {
         0 -> {
            val layout = target as DailyPackHeaderLayout
            ClickTracker.onViewClicked(v)
            // The close listener is nullable; when none is set, the click is only tracked.
            layout.headerCloseListener?.invoke()
         }
         1 -> {
            val fragment = target as MoviesSearchFragment
            ClickTracker.onViewClicked(v)
            AnalyticsTracker.trackEvent(
               "bfe9b001-03ef-4b95-9043-947996ec1413", ViewIdentifierType.movies, null, UserAction.click,
               mutableListOf("0d8a9832-9671-11e9-bc42-526af7764f64"), null
            )
            // The keyboard is hidden through the fragment's view before the back press, while that
            // view still exists.
            ViewUtils.hideKeyboard(fragment.view)
            fragment.activity?.onBackPressed()
         }
         2 -> {
            val fragment = target as NCLEventDiscoverFragment
            ClickTracker.onViewClicked(v)
            // A detached fragment has no fragment manager, so the click pops nothing.
            fragment.fragmentManager?.popBackStack()
         }
         3 -> {
            val fragment = target as NCLOnboardingUserChoiceFragment
            ClickTracker.onViewClicked(v)
            // One flag selects both the event id and the single entry in the tracked list, so the
            // two always change together.
            val isPrimaryChoice = fragment.isTelcoPlansChoice
            AnalyticsTracker.trackEvent(
               if (isPrimaryChoice) "38ad5a01-a547-4a94-87b1-1f77f479fa17" else "82f27d51-9bb9-4344-a069-8ae9e99353af",
               ViewIdentifierType.uuid, null, UserAction.click,
               listOf(
                  if (isPrimaryChoice) "7a97f59e-e5e6-476a-a936-e7b6cbca37b0"
                  else "345a296c-a9ff-4119-9618-ae4be784f126"
               ), null
            )
            // The intent is configured by ApiConfig.setupIntent before the onboarding extra is
            // added to it.
            val intent = Intent()
            ApiConfig.setupIntent(fragment.requireContext(), intent, false)
            intent.putExtra("IS_FROM_ONBOARDING_CHOICE", true)
            fragment.startActivity(intent)
            // Finishing the host activity after the new one starts means back does not return to
            // this choice screen.
            fragment.activity?.finish()
         }
         4 -> {
            val fragment = target as EventCategorySectionFragment
            ClickTracker.onViewClicked(v)
            // A disabled next button limits the click to tracking, and a host activity that is not
            // a FragmentFactory is also ignored without error.
            if (fragment.nextBtn.isEnabled) {
               val host = fragment.activity as? FragmentFactory
               if (host != null) {
                  val bundle = Bundle()
                  bundle.putString("product_id", fragment.productId)
                  bundle.putString("circles_event_id", fragment.circlesEventId)
                  bundle.putString("event_url", fragment.arguments?.getString("event_url"))
                  // The mode is null when no seat map is loaded, and the null is put into the
                  // bundle unchanged. For example, a map in SELF_PICKUP mode sends
                  // BEST_AVAILABLE's type, and any other mode is sent as it is.
                  val seatMode = fragment.viewModel.seatMap.value?.mode
                  // Self pickup is sent on as best available
                  bundle.putString(
                     "seat_mode",
                     if (seatMode == EventSeatMode.SELF_PICKUP.type) EventSeatMode.BEST_AVAILABLE.type else seatMode
                  )
                  // event_url and show_timings are copied from this fragment's own arguments, and
                  // the category and section come from the section view, so the next screen gets
                  // the choices made here.
                  bundle.putParcelable("show_timings", fragment.arguments?.getParcelable<Parcelable>("show_timings"))
                  bundle.putParcelable("selected_category", fragment.eventCategorySectionView.selectedCategory)
                  bundle.putParcelable("selected_section", fragment.eventCategorySectionView.selectedSection)
                  // Screen 16002 is opened with the bundle built above.
                  host.openScreen(16002, false, bundle)
               }
            }
         }
         5 -> {
            val adapter = target as BillsTimelineAdapter
            ClickTracker.onViewClicked(v)
            // The adapter does not start payment itself; it delegates to the shared bills view
            // model.
            adapter.billsViewModel.doOutstandingPayment()
         }
         6 -> {
            val activity = target as CurrentBillPayDialog
            ClickTracker.onViewClicked(v)
            activity.onBackPressed()
         }
         7 -> {
            val dialog = target as CommonActionDialog
            ClickTracker.onViewClicked(v)
            dialog.finish()
         }
         8 -> {
            val dialog = target as DiscountAddonDialogFragment
            ClickTracker.onViewClicked(v)
            dialog.dismissAllowingStateLoss()
         }
         9 -> {
            val adapter = target as ProfileItemAdapter
            ClickTracker.onViewClicked(v)
            // Writing 2004 to the view model's navigationEvent leaves the actual navigation to
            // whatever observes that value; the adapter opens nothing.
            adapter.profileViewModel.navigationEvent.value = 2004
         }
         10 -> {
            val fragment = target as UnlimitedRollOverFragment
            ClickTracker.onViewClicked(v)
            // The form URL comes from a string resource and opens in WebViewActivity with URL
            // instrumentation off and pull to refresh on.
            val url = fragment.getString(R.string.rollover_feedback_form)
            // The page opens only while the fragment is attached; the tracking below checks
            // the activity on its own, so it does not depend on the page opening.
            if (fragment.activity != null) {
               val context = fragment.requireActivity()
               context.startActivity(
                  Intent(context, WebViewActivity::class.java).putExtra("x-url", url)
                     .putExtra("should_instrument_urls", false).putExtra("enablePullToReferesh", true)
               )
            }
            if (fragment.activity != null) {
               AnalyticsTracker.trackStringEvent(
                  R.string.rollover_instrumentation_7, 56, UserAction.click,
                  ViewIdentifierType.unlimitedDataRollover, null, null
               )
            }
         }
         11 -> {
            val dialog = target as Dialog
            ClickTracker.onViewClicked(v)
            dialog.dismiss()
         }
         12 -> AbsPollViewHolder.onOptionClick(target as AbsPollViewHolder, v)
         13 -> {
            val fragment = target as PriveRiaDeliveryDetailsFragment
            ClickTracker.onViewClicked(v)
            // If delivery slots are not loaded, the click opens no sheet.
            val slots = fragment.getViewModel().deliverySlots
            if (slots != null) {
               val sheet = SphereDeliverySlotBottomSheet()
               val args = Bundle()
               // The slots are copied into a new ArrayList because putParcelableArrayList accepts
               // only an ArrayList.
               args.putParcelableArrayList("items", ArrayList(slots))
               sheet.arguments = args
               // Request code 10206 and this fragment as target let the sheet send its chosen slot
               // back here.
               sheet.setTargetFragment(fragment, 10206)
               AppUtils.showDialogIfAdded(fragment, sheet, "SphereDeliverySlotBottomSheet")
            }
         }
         14 -> {
            val fragment = target as CategoriesFragment
            ClickTracker.onViewClicked(v)
            fragment.faqViewModel.getFaqData()
         }
         15 -> EmailSNSRegisterFragment.onRegisterClick(target as EmailSNSRegisterFragment, v)
         16 -> {
            val dialog = target as OnboardingGuidesDialog
            ClickTracker.onViewClicked(v)
            // The dialog's own currentPage decides which guide is shown.
            dialog.showGuide(dialog.currentPage)
         }
         17 -> {
            val fragment = target as DashboardDialogFragment
            ClickTracker.onViewClicked(v)
            // The action is forwarded only when the arguments hold an Action and a listener is
            // set. Dismissal below runs in every case.
            val action = fragment.arguments?.getSerializable("x_action_bundle") as? Action
            if (action != null) {
               fragment.listener?.onActionResult(action, fragment.arguments?.getBundle("x_bundle"))
            }
            val fragmentManager = fragment.fragmentManager
            // Dismissing after the manager has saved state would throw IllegalStateException, so
            // in that case the dialog stays open.
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
               fragment.dismiss()
            }
         }
         18 -> {
            val fragment = target as ReportDiagnosisFragment
            ClickTracker.onViewClicked(v)
            fragment.viewModel.startDiagnosis()
         }
         19 -> {
            val sheet = target as TelcoShopBottomSheet
            ClickTracker.onViewClicked(v)
            // The sheet closes before navigation. Any missing link along the chain becomes an
            // empty string instead of null.
            sheet.dismiss()
            val navigator = sheet.ownerActivity as NavigationListener
            val deeplink = sheet.selectedVariant.popupButton?.action?.data?.deepLink?.link
            NavigationListener.NavigationHelper.navigate(navigator, deeplink ?: "", ViewIdentifierType.boost.name)
         }
         20 -> {
            val fragment = target as SphereDelAcctDialogFragment
            ClickTracker.onViewClicked(v)
            // The target fragment is told before the dialog closes, and
            // with no target the click only dismisses.
            fragment.targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, null)
            fragment.dialog?.dismiss()
         }
         21 -> {
            val fragment = target as SphereTopupStatusFragment
            ClickTracker.onViewClicked(v)
            fragment.activity?.onBackPressed()
         }
         22 -> (target as SphereActivatePassportFragment).activate()
         23 -> {
            val fragment = target as RebuyStatusFragment
            ClickTracker.onViewClicked(v)
            // The parent recognises the result by the companion's hash code
            fragment.requireParentFragment().onActivityResult(RebuyStatusFragment.Companion.hashCode(), 16, null)
         }
         24 -> {
            val fragment = target as SphereSuccessActivationFragment
            ClickTracker.onViewClicked(v)
            fragment.finishActivation()
         }
         25 -> {
            val fragment = target as UsageLogsFragment
            ClickTracker.onViewClicked(v)
            // Emitting true on refreshSubject makes its subscribers reload the logs; the fragment
            // does not fetch anything here.
            fragment.getViewModel().refreshSubject.onNext(true)
         }
         else -> {
            // Each click flips the searchIncludedCheckBox through toggle(), so its checked state
            // inverts on every press.
            val fragment = target as com.linecorp.linesdk.openchat.ui.g_2
            ClickTracker.onViewClicked(v)
            (fragment.t0(R.id.searchIncludedCheckBox) as CheckBox).toggle()
         }
      }
   }
}
