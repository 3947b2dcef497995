/*
 * Sends clicks from many screens, adapters and dialogs through one View.OnClickListener. The
 * caller picks a branch with an integer type and passes the object that branch works on as target.
 * Each numbered branch casts target to the class it expects. Most branches record the click with
 * ClickTracker and then call that object's presenter, view model, callback or fragment manager.
 * Any type other than 0 to 17 goes to LoginButton's static method. The type and target must match,
 * because a wrong pair fails at the cast with ClassCastException.
 */
package netflix

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.discover.landing.DiscoverLandingAdapter
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.discover.movies.MoviesOnboardingFragment
import com.alsabex.selfcare.discover.movies.ScreenState
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverSettingsFragment
import com.alsabex.selfcare.ui.activity.SimcardStatusActivity
import com.alsabex.selfcare.ui.bills.ViewLessIconListener
import com.alsabex.selfcare.ui.dialog.delight.DelightRatingDialog
import com.alsabex.selfcare.ui.dialog.delight.pojo.Star
import com.alsabex.selfcare.util.ExpandCollapseAnimator
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaAddSimsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.OTPFragmentV2
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStartFragment
import com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext.ScrollableTextDialogFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.widget.LoginButton
import app.ui2.CustomCounter
import databinding.InstantChargesBinding
import dialer.DialerLauncher
import logging.AppLogger
import numbers.NumberUtils
import tracking.ClickTracker

/**
 * type picks the branch in onClick and target is the object that branch casts and uses. Both are
 * fixed at construction, so one instance always does the same action.
 */
class ClickDispatcher(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // FeedbackViewHolder sets up case 0 with itself as target. If its presenter is
                // still null, the click is tracked and nothing else happens.
                val viewHolder = target as FeedbackViewHolder
                ClickTracker.trackClick(view)
                viewHolder.presenter?.onAction()
            }
            1 -> {
                val `owner` = target as DiscoverLandingAdapter
                ClickTracker.trackClick(view)
                `owner`.callback.onSeeAllClick()
            }
            // This branch calls no ClickTracker itself. It passes both target and view to a static
            // handler on MovieDetailsFragment.
            2 -> MovieDetailsFragment.onUnsaveClick(target as MovieDetailsFragment, view)
            3 -> {
                val `owner` = target as MoviesOnboardingFragment
                ClickTracker.trackClick(view)
                // The loading state is set before the view model is asked for the user's cinema
                // preference.
                `owner`.showScreenState(ScreenState.LOADING)
                `owner`.viewModel.fetchUserCinemaPreference()
            }
            4 -> {
                val `owner` = target as DiscoverSettingsFragment.DiscoverSetting
                ClickTracker.trackClick(view)
                `owner`.callback.invoke()
            }
            5 -> {
                val `owner` = target as SimcardStatusActivity
                ClickTracker.trackClick(view)
                // The dialer opens only while the activity is not destroyed. A click that arrives
                // later is tracked and then ignored.
                if (!`owner`.isDestroyed) DialerLauncher.launch(`owner`, "")
            }
            6 -> {
                val `owner` = target as InstantChargesBinding
                ClickTracker.trackClick(view)
                val root = `owner`.root
                val listView = root.findViewById<RecyclerView>(R.id.instant_charges_list)
                val actionView = root.findViewById<ImageView>(R.id.instant_action_view)
                // The listener is attached to the result of toggleExpand, so ViewLessIconListener
                // gets the list and the action icon for this one toggle.
                ExpandCollapseAnimator.toggleExpand(listView).addListener(ViewLessIconListener(listView, actionView))
            }
            7 -> {
                val `owner` = target as DelightRatingDialog
                ClickTracker.trackClick(view)
                // Takes the star from feedbackResponse, then its fallbackStar, and creates a
                // default Star when neither exists, so star is never null below.
                val star = `owner`.feedbackResponse?.star
                    ?: `owner`.feedbackResponse?.fallbackStar
                    ?: Star()

                // The dialog is dismissed and the dismiss action is recorded before analytics and
                // the store launch. The rating sent is the rating bar value passed through
                // NumberUtils.round.
                `owner`.dismissWith(DelightRatingDialog.Action.SUBMIT_APP_RATING)
                `owner`.userDismissAction = "submit_rating"
                `owner`.analyticsTracker.value.trackRatingSubmit(
                    NumberUtils.round(`owner`.ratingBar.rating).toString(),
                    `owner`.rateOnMarketBtn.text.toString(),
                    Item.AppRatingPopup.label(`owner`.requireContext())
                )

                // Tries the star's primaryUrl, then fallbackUrl, then a market details URI built
                // from the package name. The first one for which buildStoreIntent returns non-null
                // wins. The chosen branch calls buildStoreIntent a second time to get its value.
                val intent = when {
                    `owner`.buildStoreIntent(star.primaryUrl)!=null -> `owner`.buildStoreIntent(star.primaryUrl)
                    `owner`.buildStoreIntent(star.fallbackUrl)!=null -> `owner`.buildStoreIntent(star.fallbackUrl)
                    else -> `owner`.buildStoreIntent("market://details?id=" + `owner`.activity?.packageName)
                }
                // intent is null only when the market URI also gives no intent, and then nothing
                // is started.
                if (intent!=null) {
                    try {
                        `owner`.activity?.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        AppLogger.tag("DelightRatingDialog").log("Silent death Market not found")
                    }
                }
            }
            8 -> {
                val `owner` = target as CustomCounter<*>
                ClickTracker.trackClick(view)
                // The prefix ++ raises currentIndex first and passes the new value. An index of 2
                // becomes 3, and updateButtons(3) is called.
                `owner`.updateButtons(++`owner`.currentIndex)
            }
            9 -> {
                val `owner` = target as ConsentWebviewFragment
                ClickTracker.trackClick(view)
                `owner`.loadNextConsentUrl()
            }
            10 -> {
                val `owner` = target as PriveRiaAddSimsFragment
                ClickTracker.trackClick(view)
                `owner`.syncService.trackSimCountButton(
                    `owner`.selectedSimCount,
                    `owner`.btnContinue.text.toString(),
                    Item.PriveRiaPurchase.label(`owner`.requireContext())
                )
                // The count, plan list and price title are stored on the view model before the
                // delivery details fragment replaces the content, so they are set when that
                // fragment is created.
                `owner`.viewModel.simCount = `owner`.selectedSimCount
                `owner`.viewModel.eligibilityState.planDetailsList = `owner`.planSummary.adapter.items
                `owner`.viewModel.eligibilityState.titlePrice = `owner`.planSummary.priceTitleText
                val simcardStatusFragment = PriveRiaDeliveryDetailsFragment()
                val args = Bundle()
                simcardStatusFragment.arguments = args
                // The replace goes on the back stack under the same name as its tag, so back
                // undoes it. commitAllowingStateLoss lets the commit go ahead even after the
                // fragment's state has been saved.
                `owner`.childFragmentManager.beginTransaction()
                    .replace(R.id.content_container, simcardStatusFragment, "PriveRiaDeliveryDetailsFragment")
                    .addToBackStack("PriveRiaDeliveryDetailsFragment")
                    .commitAllowingStateLoss()
            }
            11 -> {
                val `owner` = target as OTPFragmentV2
                ClickTracker.trackClick(view)
                `owner`.viewModel.dispatch(LoginFlowViewModel.Event.RegisterRequested)
                `owner`.hideSoftKeyboard()
            }
            12 -> {
                val `owner` = target as ManualDiagnosisFragment
                ClickTracker.trackClick(view)
                val viewModel: ReportNetworkIssuesViewModel = `owner`.viewModel
                // Emits the report-diagnosis message resource and then a title value through
                // onNext on the view model, in that order.
                viewModel.messageResId.onNext(R.string.manual_diagnosis_to_report_diagnosis)
                viewModel.titleResId.onNext(2059)
            }
            13 -> {
                val `owner` = target as SettingsAdapter
                ClickTracker.trackClick(view)
                val viewModel = `owner`.viewModel
                // The boost switch is toggled only after autoBoostState has a value. Clicks before
                // that are dropped.
                viewModel.autoBoostState.value?.let { viewModel.onBoostToggle(!it) }
            }
            14 -> {
                val `owner` = target as SphereDashboardFragment
                ClickTracker.trackClick(view)
                val bundle = Bundle()
                // The order id is null when dashboardLiveData has no value or no order. It is
                // still put into the bundle, together with the REDELIVERY ordinal as the order
                // type.
                bundle.putString("order_id", `owner`.homeViewModel.dashboardLiveData.value?.order?.id)
                bundle.putInt("order_type_code", SphereCardOrderFragmentV2.OrderType.REDELIVERY.ordinal)
                // Nothing opens when host is null. Any result goes to the parent fragment.
                `owner`.host?.openScreen(12017, false, bundle)?.setTargetFragment(`owner`.parentFragment, 400)
            }
            15 -> {
                val `owner` = target as SphereTopupStartFragment
                ClickTracker.trackClick(view)
                // Top-up is tracked only when cardType is set. doTopup runs either way.
                `owner`.navParent.cardType?.run {
                    `owner`.navParent.cardDisplay.trackClickConfirmTopup(this, `owner`.getViewModel().amount)
                }
                `owner`.getViewModel().doTopup()
            }
            16 -> {
                val `owner` = target as ScrollableTextDialogFragment
                ClickTracker.trackClick(view)
                val arguments = `owner`.arguments
                val intent = Intent()
                // When the dialog has arguments, they go back inside the result intent under
                // x_base_bundle. Without arguments, an empty intent is delivered.
                if (arguments != null) {
                    intent.putExtra("x_base_bundle", arguments)
                }
                `owner`.deliverResult(intent, 0)
            }
            17 -> {
                val `owner` = target as SphereActivatePassportFragment
                ClickTracker.trackClick(view)
                // The view model refreshes its data before the activation confirm click is
                // tracked.
                `owner`.activateViewModel.onRefreshData()
                `owner`.tracker.trackClickConfirmActivation()
            }
            else -> com.linecorp.linesdk.widget.LoginButton.`c`(target as LoginButton, view)
        }
    }
}
