/*
 * A second shared View.OnClickListener carries only one captured object: onClick switches on kId,
 * casts ctx to the screen, dialog, adapter or lambda that owns the clicked view, and runs that
 * owner's handler. The handlers dismiss dialogs, return results to parent or target fragments,
 * push a fragment, open URLs, send analytics or post navigation values. Every branch except kId 16
 * calls ClickTracker.trackClick first, then does its own work. A ctx that does not match its kId
 * throws ClassCastException.
 */
package com.alsabex.quilt.adapter.cadapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.j_2
import analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvents
import app.portin.form.NumberFieldItem
import tracking.ClickTracker
import com.alsabex.api.model.common.IActionTypeController
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.discover.landing.DiscoverLandingAdapter
import com.alsabex.selfcare.discover.movies.MovieInfoCardLayout
import com.alsabex.selfcare.noncircles.ui.fragment.NCLOnboardingUserChoiceFragment
import com.alsabex.selfcare.ui.dialog.CreditCardUpdateDialog
import com.alsabex.selfcare.ui.profile.ProfileItemAdapter
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.dialogs.BoostBottomSheetDialog
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaNewOrderSummaryFragment
import com.alsabex.selfcare.v2.login.EmailLogInFragment
import com.alsabex.selfcare.v2.main.onboarding.view.GuestOnboardingDialog
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.DiscountAddonItem
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDelAcctDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStatusFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.kddi.kdla.jp.R

// Shared click listener; kId selects which screen's handler runs on ctx.
class ScreenClickListener(val kId: Int, val ctx: Any?): View.OnClickListener {

    override fun onClick(view: View?) {
        when(kId){

            0 -> {
                // With kId 0, ctx can be any (View?) -> Unit, and the clicked view, possibly null,
                // is handed to it as is.
                val obj = ctx as (View?) -> Unit
                ClickTracker.trackClick(view)
                obj.invoke(view)
            }
            1 -> {
                val obj = ctx as DiscoverLandingAdapter
                ClickTracker.trackClick(view)
                obj.callback.onCategoriesClick()
            }
            2 -> {
                val obj = ctx as MovieInfoCardLayout
                ClickTracker.trackClick(view)
                // When the movie has no trailer URL, the click is only tracked and nothing opens.
                obj.movieDetails.trailerUrl?.let {
                    j_2.openUrl(obj.context, it)
                }
            }
            3 -> {
                val obj = ctx as NCLOnboardingUserChoiceFragment
                ClickTracker.trackClick(view)
                // The listed identifier depends on isTelcoPlansChoice, so the one event records
                // which onboarding choice the user was on.
                AnalyticsTracker.track("3c37a76c-3a79-4755-bff9-de6b98c0c274", ViewIdentifierType.uuid, null,
                    UserAction.click,
                    listOf(if (obj.isTelcoPlansChoice) "7a97f59e-e5e6-476a-a936-e7b6cbca37b0" else "345a296c-a9ff-4119-9618-ae4be784f126"),
                    null)
                val context: Context = obj.requireContext()
                val url = obj.resources.getString(R.string.ncl_support_faq_plans_url)
                // startActivity throws when no app can handle the VIEW intent for this URL; the
                // catch keeps the click from ending the app in that case.
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(url)
                    context.startActivity(intent)
                } catch (ex: Exception) {
                }
            }
            4 -> {
                val obj = ctx as CreditCardUpdateDialog
                ClickTracker.trackClick(view)
                obj.finish()
            }
            5 -> {
                val obj = ctx as NumberFieldItem
                ClickTracker.trackClick(view)
                // holder must be bound, or the !! throws. The field takes focus first so the
                // keyboard opens for it.
                obj.holder!!.portingNumberField.requestFocus()
                ViewUtils.showKeyboard(obj.holder!!.portingNumberField)
            }
            6 -> {
                val obj = ctx as ProfileItemAdapter
                ClickTracker.trackClick(view)
                // Whatever observes navigationEvent receives the value 2005 and decides the
                // navigation from it.
                obj.profileViewModel.navigationEvent.setValue(2005)
            }
            7 -> {
                val obj = ctx as UnlimitedRollOverFragment
                ClickTracker.trackClick(view)
                val source = obj.activity
                (source as IActionTypeController).onActionResult(obj.viewModel.rolloverResponse.value?.content?.button
                    ?.action, null)
                if (obj.viewModel != null) {
                    // The instrumentation event is recorded after the action has been dispatched.
                    AnalyticsTracker.trackAction(R.string.rollover_instrumentation_6, 56, UserAction.click,
                        ViewIdentifierType.unlimitedDataRollover, null, null)
                }
            }
            8 -> {
                val obj = ctx as BoostBottomSheetDialog
                ClickTracker.trackClick(view)
                obj.dismiss()
            }
            9 -> {
                val obj = ctx as PriveRiaDeliveryDetailsFragment
                ClickTracker.trackClick(view)
                // injectedService must implement AnalyticsEvents for this cast to succeed.
                val source = obj.injectedService as AnalyticsEvents
                val buttonName = obj.goToSummary.text.toString()
                val screenName = Item.PriveRiaDeliveryInfo.getScreenName(obj.requireContext())
                // Each missing address or slot value becomes an empty string, so
                // trackAddressButtonClick always receives non-null strings.
                val pincode = obj.getViewModel().deliveryAddress?.zipcode ?: ""
                val block: String = obj.getViewModel().deliveryAddress?.block ?: ""
                val street = obj.getViewModel().deliveryAddress?.unit ?: ""
                val pptc = obj.getViewModel().deliveryAddress?.addressLine1 ?: ""
                val unitNumber = obj.getViewModel().selectedSlot?.timeSlot ?: ""
                val data = obj.getViewModel().simCount

                source.trackAddressButtonClick(
                    buttonName, screenName, pincode, block, street, pptc, unitNumber, data
                )

                // The summary fragment gets an empty argument bundle.
                val bundle = Bundle()
                val fragment = PriveRiaNewOrderSummaryFragment()
                fragment.arguments = bundle
                // The summary replaces whatever fills content_container in this fragment's child
                // manager, and the back-stack entry lets Back return to delivery details.
                obj.childFragmentManager.beginTransaction()
                    .replace(
                        R.id.content_container,
                        fragment,
                        "PriveRiaNewOrderSummaryFragment"
                    )
                    .addToBackStack("PriveRiaNewOrderSummaryFragment")
                    .commit()
            }
            10 -> {
                val obj = ctx as EmailLogInFragment
                ClickTracker.trackClick(view)
                // When opened for sign-in, the click only goes back. Otherwise the parent fragment
                // gets RESULT_OK with NAV_EMAIL_SIGN_UP set to true.
                if (obj.arguments?.getBoolean("IS_SIGN_IN") == true) {
                    obj.requireActivity().onBackPressed()
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("NAV_EMAIL_SIGN_UP", true)
                    obj.parentFragment?.onActivityResult(
                        EmailLogInFragment.hashCode(),
                        Activity.RESULT_OK,
                        Intent().putExtras(bundle)
                    )
                }
            }
            11 -> {
                val obj = ctx as GuestOnboardingDialog
                ClickTracker.trackClick(view)
                // A dialog that has not been created or was already released makes this a no-op.
                obj.dialog?.dismiss()
            }
            12 -> {
                val obj = ctx as ReportDiagnosisFragment
                ClickTracker.trackClick(view)
                obj.viewModel.openCompletionDetails()
            }
            13 -> {
                val obj = ctx as DiscountAddonItem
                ClickTracker.trackClick(view)
                obj.dismiss()
            }
            14 -> {
                val obj = ctx as SphereDashboardFragment
                ClickTracker.trackClick(view)
                obj.homeViewModel.refresh()
            }
            15 -> {
                val obj = ctx as SphereDelAcctDialogFragment
                ClickTracker.trackClick(view)
                // The target fragment is told RESULT_CANCELED before the dialog closes; with no
                // target, the dialog only closes.
                obj.targetFragment?.onActivityResult(obj.targetRequestCode, Activity.RESULT_CANCELED, null)
                obj.dialog?.dismiss()
            }
            16 -> {
                val obj = ctx as SphereTopupStatusFragment
                // No ClickTracker call is made here; the click only asks the host activity to go
                // back, and does nothing once the fragment is detached.
                obj.activity?.onBackPressed()
            }
            else -> {
                // Every kId outside 0 to 16 reaches this branch.
                val obj = ctx as RebuyStatusFragment
                ClickTracker.trackClick(view)
                // requireParentFragment throws IllegalStateException if the fragment has no
                // parent. The result code 8 and null data are passed unchanged.
                obj.requireParentFragment().onActivityResult(RebuyStatusFragment.hashCode(), 8, null)
            }
        }
    }
}
