/*
 * Turns one click listener into many by picking what a click does from a fixed integer index given
 * at construction. The untyped target is cast to the one type that index expects, so the index and
 * target must be paired correctly when the listener is built. Every branch records the click with
 * ClickTracker before doing its own work. Work is mostly handed to the target's own members, such
 * as view models, callbacks, hosts and activities, rather than done here.
 */
package com.alsabex.commonui.fragments.onboarding

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import tracking.ClickTracker
import com.alsabex.api.model.common.Action
import com.alsabex.fbrc.LoginRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.discover.movies.MoviesOnboardingFragment
import com.alsabex.selfcare.dreamplan.DreamPlanFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceProductFragment
import com.alsabex.selfcare.ui.activity.SimActivationActivity
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dialog.canceltermination.CancelTerminationDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.fragments.CancelTerminationSuccessFragment
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.util.InstrumentationMapper
import com.alsabex.selfcare.ui.fragment.CancelTerminationFragment
import com.alsabex.selfcare.ui.fragment.SupportSearchFragment
import com.alsabex.selfcare.util.ShareUtils
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.dialogs.PlanUpdateDialog
import com.alsabex.selfcare.v2.ecosystem.orderhistory.OrderHistoryChildFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailVerificationFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLinkSentFragment
import com.kddi.kdla.jp.R
import dialer.DialerLauncher
import app.ui.FragmentFactory
import app.fragments.HelpSpinAndWinFragment
import app.circles.tracking.router
import helpdesk.ZendeskConfig

// Routes a click to one of several screen handlers, selected by actionIndex.
class ViewClickDispatcher(val actionIndex: Int, val target: Any?) : View.OnClickListener {

    /**
     * Chooses the branch by actionIndex. Each branch casts target without checking it first, so a
     * mismatched target throws ClassCastException. Indexes 0 through 19 have their own branches,
     * and any other value, including negatives, falls to the else branch.
     */
    override fun onClick(v: View?) {
        when (actionIndex) {
            0 -> {
                // The clicked view's tag is passed to the adapter's item callback, so the view
                // must be non-null or the `!!` throws.
                val adapter = target as TutorialSlideAdapter
                ClickTracker.trackClick(v)
                adapter.onItemClick.invoke(v!!.tag)
            }
            1 -> {
                val fragment = target as MovieDetailsFragment
                ClickTracker.trackClick(v)
                fragment.fetchMovieDetails()
            }
            2 -> {
                val fragment = target as MoviesOnboardingFragment
                ClickTracker.trackClick(v)
                AnalyticsTracker.logEvent("4a3e8d95-fd67-489e-b85a-7cd913c6b5e2", ViewIdentifierType.movies, null, UserAction.click, mutableListOf("84f60a36-c03e-4036-9bde-62173f56d2cf"))
                // Adds one cinema spinner with -1 as its argument, then checks the count
                // afterwards. Once a click brings spinnerCount to 4 or more, the add control is
                // hidden so no further spinners can be added.
                fragment.addCinemaSpinner(-1)
                if (fragment.spinnerCount > 3) {
                    fragment.tvAddCinema.visibility = View.GONE
                }
            }
            3 -> {
                val fragment = target as DreamPlanFragment
                ClickTracker.trackClick(v)
                // Opens a fixed article through the support SDK, using the fragment's context,
                // which requires the fragment to be attached.
                val zendeskSupport = ZendeskConfig.zendeskSupport
                val applicationContext: Context = fragment.requireContext()
                zendeskSupport.openArticle(applicationContext, 900000964906L, null, null)
            }
            4 -> {
                val fragment = target as InsuranceProductFragment
                ClickTracker.trackClick(v)
                // Records the learn-more click, then asks the host callback to open screen 2049
                // with the page address in the "url" extra. Nothing opens when callback is null.
                fragment.shopAnalytics.router.trackLearnMoreClick()
                val bundle = Bundle()
                bundle.putString("url", "https://pages.example/device-insurance/")
                fragment.callback?.openScreen(2049, false, bundle)
            }
            5 -> {
                val adapter = target as BillsTimelineAdapter
                ClickTracker.trackClick(v)
                // Setting the flag on the shared view model lets its observers react to the
                // empty-state action.
                adapter.billsViewModel.emptyActionClicked.setValue(true)
            }
            6 -> {
                val fragment = target as CancelTerminationSuccessFragment
                ClickTracker.trackClick(v)
                AnalyticsTracker.logEvent("73fae4a5-6c06-4b54-a1e5-9448fa8e412d", ViewIdentifierType.uuid, null, UserAction.click, listOf("2b65e128-8d37-42c3-9f62-d505e3e4ac73"))
                // Logs the event before telling the owner the flow is completed.
                fragment.mCallback.onCompleted()
            }
            7 -> {
                val fragment = target as CancelTerminationFragment
                ClickTracker.trackClick(v)
                // pageRedirection picks the dialog activity: true starts CancelTerminationDialog
                // and false starts ProactiveChurnDialog. Both receive the selected perk id and
                // title.
                val proactiveChurnDialog: Intent = if (fragment.pageRedirection) {
                    Intent(fragment.activity, CancelTerminationDialog::class.java)
                } else {
                    Intent(fragment.activity, ProactiveChurnDialog::class.java)
                }
                proactiveChurnDialog.putExtra("perk", fragment.selectedPerkId)
                proactiveChurnDialog.putExtra("perkTitle", fragment.selectedPerkTitle)
                // Request code 1396 sends the dialog's result back to this fragment.
                // Instrumentation for the cancel button is logged after the launch.
                fragment.startActivityForResult(proactiveChurnDialog, 1396)
                fragment.logInstrumentation(InstrumentationMapper.LOGGING_FOR_CANCEL_BUTTON)
            }
            8 -> {
                val fragment = target as SupportSearchFragment
                ClickTracker.trackClick(v)
                // The keyboard is hidden before going back so it does not stay open over the
                // previous screen.
                ViewUtils.hideKeyboard(fragment.view)
                fragment.activity?.onBackPressed()
            }
            9 -> {
                val dialog = target as PlanUpdateDialog
                ClickTracker.trackClick(v)
                dialog.dismiss()
            }
            10 -> {
                val fragment = target as OrderHistoryChildFragment
                ClickTracker.trackClick(v)
                // When there is no selected item, or it has no eventId, the click only gets
                // tracked. Otherwise a link is built from the configured scheme string plus the
                // event id and shared.
                fragment.selectedItem?.eventId?.let { eventId ->
                    val appLink = "https://" + fragment.requireContext().getString(R.string.branch_scheme_release) + "/article?feed_article_id=" + eventId
                    ShareUtils.shareContent(fragment.requireContext(), null, appLink)
                }
            }
            11 -> {
                val fragment = target as SectionsFragment
                ClickTracker.trackClick(v)
                fragment.viewModel.getFaqData()
            }
            12 -> {
                val fragment = target as LoginSignupMVVMFragment
                ClickTracker.trackClick(v)
                val activity = fragment.activity
                if (activity != null) {
                    // A null or empty URL from remote config falls back to the bundled string
                    // resource. Nothing is launched when the fragment has no activity.
                    val activateSimUrl = fragment.loginRemoteConfig.getActivateSimFlow().getActivateSimUrl()
                    Intent(activity, SimActivationActivity::class.java).apply {
                        putExtra("x-url", if (activateSimUrl.isNullOrEmpty()) activity.getString(R.string.circles_activate_sim_url) else activateSimUrl)
                    }.also { activity.startActivity(it) }
                }
            }
            13 -> {
                val fragment = target as HelpSpinAndWinFragment
                ClickTracker.trackClick(v)
                // Builds a web_view action for the fixed terms page and hands it to the listener,
                // if one is set.
                Action("web_view", Action.Data(null, Action.WebView(null, "https://terms.example/roulette_terms_2023/", null, null))).also { action ->
                    fragment.listener?.onActionResult(action, null)
                }
            }
            14 -> {
                val fragment = target as ReportDiagnosisFragment
                ClickTracker.trackClick(v)
                // The two answer fields are copied into the view model first, so buildResults sees
                // the current text.
                fragment.viewModel.problemDescription = fragment.binding.question1Field.text.toString()
                fragment.viewModel.additionalInfo = fragment.binding.question5Field.text.toString()
                val viewModel = fragment.viewModel
                // The message id is emitted before the connectivity check, so it is emitted
                // whether or not the results are posted. Offline, only the connectivity error is
                // signalled.
                viewModel.messageResId.onNext(R.string.report_diagnosis_send_report_instrument)
                if (viewModel.networkMonitor.isConnected()) {
                    viewModel.diagnosisResults.postValue(viewModel.buildResults())
                } else {
                    viewModel.connectivityError.onNext(true)
                }
            }
            15 -> {
                val fragment = target as SphereDashboardFragment
                ClickTracker.trackClick(v)
                // Tracking runs only when a card type is selected: PHYSICAL maps to the physical
                // event and any other type to virtual. The screen opens either way, with a null
                // "x-cardtype" when nothing is selected.
                fragment.selectedCardType?.let { cardType ->
                    if (cardType == Card.Type.PHYSICAL) {
                        fragment.tracker.trackClickTopup(CardType.PHYSICAL)
                    } else {
                        fragment.tracker.trackClickTopup(CardType.VIRTUAL)
                    }
                }
                (fragment.host?.openScreen(12002, false, Bundle().apply {
                    // openScreen returns the opened fragment, if any. That fragment's target
                    // becomes this fragment's parent with request code 100, so results go to the
                    // parent.
                    putString("x-cardtype", fragment.selectedCardType?.getCode())
                })).also { sphereOrderConfirmationFragment ->
                    sphereOrderConfirmationFragment?.setTargetFragment(fragment.parentFragment, 100)
                }
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (AccountOption.Option, Any?, Int) -> Unit
                ClickTracker.trackClick(v)
                // Always reports the LOST_CARD option, with a null payload and Integer.MAX_VALUE
                // as the third argument.
                callback.invoke(AccountOption.Option.LOST_CARD, null, Integer.MAX_VALUE)
            }
            17 -> {
                val fragment = target as SphereTransactionDetailFragment
                ClickTracker.trackClick(v)
                (fragment.activity as? FragmentFactory)?.let {
                    it.launchTimelineFragment()
                }
            }
            18 -> {
                val fragment = target as SphereEmailVerificationFragment
                ClickTracker.trackClick(v)
                // The insurance step runs first and only in the insurance flow. saveEmail
                // runs in every case.
                if (fragment.isInsuranceFlow) {
                    fragment.insuranceVerifier.onEmailVerificationStarted()
                }
                fragment.viewModel.saveEmail()
            }
            19 -> {
                val fragment = target as SphereOrderConfirmationFragment
                ClickTracker.trackClick(v)
                // The dialer opens with the fixed number only while the fragment is attached to an
                // activity.
                fragment.activity?.let {
                    DialerLauncher.open(it, "900000236786")
                }
            }
            else -> {
                // Reached for every index outside 0 to 19, so any other value requires a
                // SpherePinResetLinkSentFragment target.
                val fragment = target as SpherePinResetLinkSentFragment
                ClickTracker.trackClick(v)
                fragment.navParent.onResetUnlocked()
            }
        }
    }
}
