/*
 * Acts as one click listener for many unrelated screens, choosing its behaviour from the integer
 * type given at construction. Every case casts target to the class it expects, reports the click
 * to ClickTracker and then acts: going back, refreshing or resetting a list, opening another
 * screen by a fixed id, dismissing a dialog, or sharing. A type paired with the wrong target
 * throws ClassCastException on click, and any value outside 0 to 13 falls through to the
 * passport-result case.
 */
package com.alsabex.selfcare.data.map

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.movies.MoviesDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventOrderConfirmationFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.ui.fragment.CommonDialogFragment
import com.alsabex.selfcare.ui.fragment.registration.CountryItemAdapter
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.util.FileUtils
import com.alsabex.selfcare.util.ShareUtils
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PgViewHolder
import com.alsabex.selfcare.v2.insurance.view.InsuranceHomeFragment
import com.alsabex.selfcare.v2.shop.view.EntertainerConfirmDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDeleteAcctFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDeleteAcctSuccessDialog
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportResultFragment
import com.kddi.kdla.jp.R
import app.deeplink.NavigationListener
import app.portin.form.PortInStatusItem
import toast.ToastHelper
import tracking.ClickTracker
import app.ui.FragmentFactory
import app.util.AppUtils

class SwitchClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {

        when (type) {
            0 -> {
                val fragment = (target as NCLEventArticleFragment)
                ClickTracker.trackClick(view)
                // Back is pressed only while an activity is attached and not finishing, so a click
                // during teardown does nothing beyond tracking.
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    fragment.activity?.onBackPressed()
                }
            }
            1 -> {
                val fragment = (target as MoviesDiscoverFragment)
                ClickTracker.trackClick(view)
                fragment.refreshMovies()
            }

            2 -> {
                val fragment = (target as NCLEventDiscoverFragment)
                ClickTracker.trackClick(view)
                // A null navigator here, or a null listener in case 3, leaves the tap only
                // tracked.
                fragment.navigator?.createFragmentForTab(10011, false)
            }
            3 -> {
                val fragment = (target as EventOrderConfirmationFragment)
                ClickTracker.trackClick(view)
                fragment.listener?.createFragmentForTab(16007, false)
            }
            4-> {
                val fragment = target as CreditCapDialogFragment
                ClickTracker.trackClick(view)
                fragment.dismiss()
            }
            5 -> {
                val fragment = target as CommonDialogFragment
                ClickTracker.trackClick(view)
                // When the target fragment is still found under its tag, the result goes straight
                // back to it as RESULT_OK with an Intent whose action is the x-btn1-act argument,
                // and the return skips dismiss.
                val targetFragment = fragment.targetFragment
                if (targetFragment != null) {
                    val fManager = fragment.fragmentManager
                    val bddf = fManager
                            ?.findFragmentByTag(fragment.targetFragment?.tag)
                    if (bddf != null) {
                        fragment.targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, Intent(fragment.arguments?.getString("x-btn1-act")))
                        return
                    }
                }

                // Otherwise the same argument is used as a navigation target through a
                // FragmentFactory host, and the !! throws if it is missing. A host that is not a
                // FragmentFactory skips navigation, but the dialog is still dismissed.
                val factory = fragment.activity as? FragmentFactory
                factory?.let { NavigationListener.NavigationHelper.navigate(it, fragment.arguments?.getString("x-btn1-act")!!, "") }
                fragment.dismiss()
            }
            6 -> {
                val adapter = (target as CountryItemAdapter)
                ClickTracker.trackClick(view)
                // To show every country, the flag is set, the visible list is replaced with the
                // full list, and the adapter is told that the whole data set changed.
                adapter.contentOnly = true
                with(adapter) {
                    with(visibleCountries) {
                        clear()
                        addAll(allCountries)
                    }
                    with(adapter) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            7 -> {
                val item = (target as PortInStatusItem)
                ClickTracker.trackClick(view)
                // A null listener means the click is only tracked.
                item.listener?.onCancelRequested()
            }
            8 -> {
                val fragment = target as UnlimitedRollOverFragment
                ClickTracker.trackClick(view)
                // Nothing beyond tracking happens when the latest rollover response or its share
                // info is null.
                val shareInfo = fragment.viewModel.rolloverResponse.value?.shareInfo
                if (shareInfo != null) {

                    // A missing share code becomes an empty string, which is still passed on to
                    // the bitmap, the share and handleShareCode.
                    val code = shareInfo.shareCode ?: ""
                    val context = fragment.requireContext()

                    // Only ActivityNotFoundException is caught, and it is shown as a toast. A null
                    // bitmap or URI quietly skips the Instagram share, and after any of these
                    // outcomes handleShareCode and the analytics call still run.
                    try {
                        val bitmap = ShareUtils.createWatermarkedBitmap(context, code)
                        if (bitmap != null) {
                            val uri = FileUtils.getUriFromBitmap2(context, bitmap, "bd_ig_share_code.png")
                            if (uri != null) {
                                ToastHelper.shareToInstagram(uri, context)
                            }
                        }
                    } catch (e: ActivityNotFoundException) {
                        ToastHelper.showToast(R.string.instagram_not_installed_general, context)
                    }

                    fragment.handleShareCode(code, false, false)
                    fragment.viewModel?.apply {
                        AnalyticsTracker.trackAction(R.string.rollover_instrumentation_5, 56, UserAction.click, ViewIdentifierType.unlimitedDataRollover, null, null)
                    }
                }
            }
            9 -> {
                val fragment = target as ReinstateTerminateFragment
                ClickTracker.trackClick(view)
                // The handle returned by the helper is kept on the fragment in terminateDialog.
                fragment.terminateDialog = ReinstateTerminateFragment.TerminateDialogHelper.show(fragment.requireContext(), fragment.requireFragmentManager(), fragment)
            }
            10 -> {
                val holder = target as PgViewHolder
                ClickTracker.trackClick(view)
                val shareInfo = holder.poll.shareDetails

                // Without share details on the poll, the click is only tracked.
                if (shareInfo != null) {
                    androidx.appcompat.widget.j_2.openUrl(holder.context, shareInfo.shareText)
                }
            }

            11 -> {
                val fragment = target as InsuranceHomeFragment
                ClickTracker.trackClick(view)
                fragment.analytics.trackProductLandingWantClick()

                // The opened screen gets the insurance fragment as its target with request code
                // 100, so its results come back there. A null listener or a null returned fragment
                // skips this step.
                fragment.hostListener?.openFragment(50002, true, fragment.arguments)
                        ?.run {
                            setTargetFragment(fragment, 100)
                        }
            }
            12-> {
                val fragment = (target as EntertainerConfirmDialogFragment)
                ClickTracker.trackClick(view)
                // The close is tracked before the dialog is dismissed.
                fragment.tracker.trackPopupClose()
                fragment.dialog?.dismiss()
            }
            13 -> {
                val fragment = (target as SphereDeleteAcctFragment)
                ClickTracker.trackClick(view)
                // The success dialog is non-cancelable and targets the delete-account fragment
                // with request code 1000. It is handed to AppUtils.showDialogIfAdded under the tag
                // SphereDelAcctSuccessDF.
                SphereDeleteAcctSuccessDialog().apply {
                    setTargetFragment(fragment, 1000)
                    isCancelable = false
                    AppUtils.showDialogIfAdded(fragment, this, "SphereDelAcctSuccessDF")
                }
            }
            else -> {
                // This case is also reached by any type above 13 or below 0.
                val fragment = target as SphereActivatePassportResultFragment
                ClickTracker.trackClick(view)
                fragment.requireActivity().onBackPressed()
            }
        }
    }

}
