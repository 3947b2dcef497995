/*
 * Dispatches a view click to one of many screen behaviours chosen by an integer action id, casting
 * the stored target to the type that action expects. Each branch except 14 and 21 first records
 * the click with ClickTracker and then calls into the target's view model, listener, callback or
 * navigation host. The id and the target must be paired when the router is built, because a
 * mismatched pair throws ClassCastException on the first click. No state is kept between clicks;
 * each call reads what it needs from the target at that moment.
 */
package app.dialog2

import app.circles.tracking.router
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker
import app.ui.callback.AccountOptionCallback
import com.alsabex.selfcare.ui.fragment.BaseFragment
import tracking.ClickTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.alsabex.selfcare.discover.movies.MoviesOnboardingFragment
import com.alsabex.selfcare.dreamplan.DreamPlanFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceProductFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventConfirmationInfo
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookConfirmationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.TermsRowView
import com.alsabex.selfcare.ui.customization.CustomizeTabView
import com.alsabex.selfcare.ui.dialog.NonCirclesUserDialog
import com.alsabex.selfcare.ui.support.SupportItemView
import com.alsabex.selfcare.util.ShareUtils
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.dialogs.BonusPopupDialog
import com.alsabex.selfcare.v2.ecosystem.orderhistory.OrderHistoryChildFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.insurance.view.OrderConfirmFragment
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter.BoostViewHolder
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.kddi.kdla.jp.R
import dateutil.DateFormatUtils
import java.time.ZonedDateTime
import java.util.TreeMap
import app.ui.FragmentFactory
import ui.chat.rating.RatingChatDialog

/**
 * An instance binds one action to one target, so the constructor arguments alone fix which branch
 * runs and which cast must succeed.
 */
class ClickRouter(
    @JvmField val actionId: Int,
    @JvmField val target: Any
) : View.OnClickListener {
    /**
     * The view is passed to click tracking in most branches, but branches 7 and 14 dereference it
     * with !!, so they need a non-null view.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                val fragment = target as BaseFragment
                ClickTracker.trackClick(v)
                fragment.navigateBack()
            }
            1 -> {
                val fragment = target as MoviesOnboardingFragment
                ClickTracker.trackClick(v)
                val analyticsData = mutableMapOf<String, Any>()
                var cardindex = 1
                // Copying into a TreeMap orders the cinemas by their Int key. For example, keys 3,
                // 1 and 2 yield cinemaId-1, cinemaId-2 and cinemaId-3 in ascending key order, and
                // the keys themselves are dropped.
                for ((_, cinemaId) in TreeMap<Int, String>(fragment.selectedCinemas)) {
                    analyticsData["cinemaId-$cardindex"] = cinemaId
                    cardindex += 1
                }
                // The counter starts at 1 and grows once per cinema, so it ends one past the
                // count. With three cinemas it reaches 4, and 3 is reported.
                analyticsData["numberOfPreferredCinemas"] = cardindex - 1
                AnalyticsTracker.trackEvent("61d4e398-a94f-4c2a-97e1-9c1ee60dfab2", ViewIdentifierType.movies, null, UserAction.click, listOf("84f60a36-c03e-4036-9bde-62173f56d2cf"), analyticsData)
                // The preference list follows the original map's value order, not the key-sorted
                // order used for the analytics keys above.
                var cinemaPreference = ModelCinemaPreference.Movies.Cinemas(fragment.selectedCinemas.values.toList())
                fragment.viewModel.addUserCinemaPreference(ModelCinemaPreference.Movies(cinemaPreference))
            }
            2 -> {
                val fragment = target as DreamPlanFragment
                ClickTracker.trackClick(v)
                val url = fragment.getString(R.string.dream_plan_google_form1)
                // The null check keeps requireActivity from throwing when the fragment is
                // detached. In that case only the analytics click below is recorded.
                if (fragment.activity != null) {
                    val activityContext = fragment.requireActivity()
                    // The extra keys must match, character for character, the keys WebViewActivity
                    // reads.
                    activityContext.startActivity(Intent(activityContext, WebViewActivity::class.java).putExtra("x-url", url).putExtra("should_instrument_urls", false).putExtra("enablePullToReferesh", true))
                }
                AnalyticsTracker.trackClick(R.string.dream_plan_4, UserAction.click, ViewIdentifierType.dreamPlan)
            }
            3 -> {
                val fragment = target as InsuranceProductFragment
                ClickTracker.trackClick(v)
                val shopAnalytics = fragment.shopAnalytics
                shopAnalytics.router.trackProductLandingWantClick()
                // Without a callback no screen is opened, although the want-click has already been
                // tracked.
                fragment.callback?.let { f ->
                    val result = Bundle()
                    result.putString("product_id_key", fragment.productId)
                    // The policy is added only when one is selected, so the receiving screen may
                    // get a bundle holding just the product id.
                    fragment.selectedPolicy?.also {
                        result.putParcelable("insurance_policy", it)
                    }

                    f.createFragment(2044, false, result)
                }
            }
            4 -> {
                val fragment = target as com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookConfirmationFragment
                ClickTracker.trackClick(v)
                // The same button toggles. With a discount applied, it clears the discount and
                // reopens the input for a new code. Otherwise it sends the typed code for
                // validation.
                if (fragment.promoDiscount != null) {
                    fragment.promoDiscount = null
                    fragment.btnApplyCode.setText(R.string.btn_apply)
                    // The summary is recomputed after the discount is nulled, so the shown totals
                    // no longer include it.
                    fragment.updatePriceSummary()
                    fragment.tvPromoStatus.visibility = View.INVISIBLE
                    fragment.etPromoCode.isEnabled = true
                    fragment.etPromoCode.setText("")
                } else {
                    val promo = fragment.etPromoCode.text.toString()
                    // The session id must be set before this branch runs, because !! throws
                    // NullPointerException when it is null.
                    fragment.confirmationViewModel.validatePromoCode(fragment.sessionId!!, promo, fragment.updatePriceSummary())
                    fragment.analyticsTracker.trackItemSelected(promo)
                }
            }
            5 -> {
                val fragment = target as com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
                ClickTracker.trackClick(v)
                // While the next button is disabled, a click is tracked but builds and sends
                // nothing.
                if (fragment.nextButton.isEnabled) {
                    val startBundle = Bundle()
                    val ecInfoList = HashMap<EventTicketPrice, Int>()
                    fragment.viewModel.ticketTypes.value?.forEach { price ->
                        val ticketQty = fragment.ticketTypeView.getTicketQty(price)
                        // Ticket types with zero selected stay out of the map. Example: an
                        // availableQty of "1,2,4" becomes 0,1,2,4, so selection 2 maps to 2 and
                        // selection 3 maps to 4. A selection past the list, or a non-numeric
                        // entry, maps to 0.
                        if (ticketQty != 0) {
                            // Selection indexes count from a leading "0" entry, so one is put before the offered quantities
                            ecInfoList[price] = price.availableQty.split(",").toMutableList().apply { add(0, "0") }.getOrNull(ticketQty)?.toIntOrNull() ?: 0
                        }
                    }

                    // Seat data is read from the seat view at click time: the chosen seats, the
                    // seats to release, the full selected set and the seat mode.
                    startBundle.putParcelable("event_confirmation_info", EventConfirmationInfo(fragment.productId, fragment.circlesEventId,
                            fragment.eventUrl, fragment.showTiming, fragment.selectedCategory, fragment.selectedSection, ecInfoList,
                            fragment.seatOfferView.getSelectedSeats(), fragment.seatOfferView.getSeatsToRelease(), fragment.seatOfferView.selectedSeatSet,
                            fragment.seatMode))

                    // The next screen opens only when the hosting activity implements
                    // FragmentFactory. Otherwise the bundle is discarded, but the analytics event
                    // below still fires.
                    val x = fragment.activity
                    if (x is FragmentFactory) {
                        x.createFragment(16003, false, startBundle)
                    }

                    fragment.userVisibleHint = false

                    AnalyticsTracker.trackEvent("155e0ed1-c281-4ebf-9a65-ea7b616c0368", ViewIdentifierType.uuid, null, UserAction.click, listOf("f026a01a-cadd-4117-897e-71526f8f2357"), JsonObject().apply {
                        // showDate must parse as a zoned ISO date-time, or ZonedDateTime.parse
                        // throws. The value joins the unpadded day of month, the "MMM" month text
                        // and the year with spaces. A null timing or date is added as a JSON null.
                        addProperty("date", fragment.showTiming?.showDate?.let { ZonedDateTime.parse(it).let { "${it.dayOfMonth} ${DateFormatUtils.format(it, "MMM")} ${DateFormatUtils.format(it, "yyyy")}" } })
                        // "hh:mm a" gives a zero-padded 12-hour time followed by the AM/PM marker.
                        addProperty("time", fragment.showTiming?.showDate?.let { ZonedDateTime.parse(it).let { DateFormatUtils.format(it, "hh:mm a") } })
                        addProperty("category", fragment.selectedCategory?.priceCatAlias)
                        addProperty("section", fragment.selectedSection?.seatSectionAlias)
                        // The ticket total comes from the seat view, while the per-type quantities
                        // below come from the ticket type view.
                        addProperty("total_tickets", fragment.seatOfferView.selectedQty)
                        val jsonArray = JsonArray()
                        // This uses the same nonzero filter as the quantity map above, so both
                        // describe the same ticket types.
                        fragment.viewModel.ticketTypes.value?.forEach { price ->
                            if (fragment.ticketTypeView.getTicketQty(price) != 0) {
                                jsonArray.add(JsonObject().apply {
                                    addProperty("name", price.priceCatAlias)
                                    addProperty("quantity", fragment.ticketTypeView.getTicketQty(price))
                                    addProperty("price", price.priceValueAmount.amount.toDouble())
                                })
                            }
                        }

                        add("ticket_type", jsonArray)
                    })
                }
            }
            6 -> {
                val fragment = target as TermsRowView
                ClickTracker.trackClick(v)
                fragment.dismiss()
            }
            7 -> {
                val fragment = target as com.alsabex.selfcare.ui.customization.CustomizeTabView
                ClickTracker.trackClick(v)
                fragment.listener?.also {
                    // Only the confirm and reset buttons trigger the listener. Clicks from other
                    // view ids, or with no listener set, are tracked and then ignored.
                    when (v!!.id) {
                        R.id.plan_confirm_button -> it.onConfirm()
                        R.id.plan_reset_button -> it.onReset()
                    }
                }
            }
            8 -> {
                val fragment = target as com.alsabex.selfcare.ui.dialog.NonCirclesUserDialog
                ClickTracker.trackClick(v)
                // The dialog object itself serves as the Context here: it supplies the string, the
                // package manager, startActivity and the toast.
                val currentActivity = fragment
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(currentActivity.getString(R.string.circles_webpage_url)))
                // resolveActivity returns null when no installed app handles the view intent.
                // Checking first avoids ActivityNotFoundException and shows a toast instead.
                if (intent.resolveActivity(currentActivity.getPackageManager()) != null) {
                    currentActivity.startActivity(intent)
                } else {
                    android.widget.Toast.makeText(currentActivity, R.string.circles_webpage_no_browser_installed, android.widget.Toast.LENGTH_LONG).show()
                }

            }
            9 -> {
                val fragment = target as SupportItemView
                ClickTracker.trackClick(v)
                // A null listener makes this a no-op. The action type tells the listener which
                // support item was pressed.
                fragment.mListener?.onItemAction(fragment.mActionType)
            }
            10 -> {
                val fragment = target as com.alsabex.selfcare.v2.dialogs.BonusPopupDialog
                ClickTracker.trackClick(v)
                // Once activation starts, the dialog can no longer be dismissed by back press or
                // an outside tap.
                fragment.setCancelable(false)
                fragment.bonusPopup.run {
                    // A null share URL or bonus id is sent as an empty string.
                    fragment.viewModel.activateBirthdayBonus(shareToIgUrl ?: "", bonusId
                            ?: "")
                }
            }
            11 -> {
                val fragment = target as com.alsabex.selfcare.v2.ecosystem.orderhistory.OrderHistoryChildFragment
                ClickTracker.trackClick(v)
                // Nothing is shared when no item is selected, when the item has no ticket URL
                // list, or when that list is empty. Only the first URL is shared.
                fragment.selectedItem?.ticketUrl?.also {
                    it.firstOrNull()?.let { url -> ShareUtils.shareContent(fragment.requireContext(), null, url) }
                }
            }
            12 -> {
                val fragment = target as SectionsFragment
                ClickTracker.trackClick(v)
                fragment.showContactUsScreen()
            }
            13 -> {
                val fragment = target as OrderConfirmFragment
                ClickTracker.trackClick(v)
                // The companion's hash code serves as the request code
                fragment.requireParentFragment().onActivityResult(OrderConfirmFragment.hashCode(), 4, null)
            }
            // This branch hands the fragment and the non-null view to a static helper and does not
            // call ClickTracker itself.
            14 -> LoginSignupMVVMFragment.submitNumber(target as LoginSignupMVVMFragment, v!!)
            15 -> {
                val fragment = target as NetworkDiagnosisFragment
                ClickTracker.trackClick(v)
                fragment.viewModel.startDiagnosis()
            }
            16 -> {
                val fragment = target as com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
                ClickTracker.trackClick(v)
                val viewModel = fragment.viewModel
                val speedTestState = viewModel.speedTestState
                // A cached result finishes the speed test flow. Otherwise a new run starts and
                // Measuring is posted. Because postValue is applied later on the main thread,
                // observers see the change only after this click returns.
                if (speedTestState.value is ReportNetworkIssuesViewModel.SpeedTestState.Cached)
                    viewModel.finishSpeedTest()
                else {
                    viewModel.runSpeedTest()
                    speedTestState.postValue(ReportNetworkIssuesViewModel.SpeedTestState.Measuring)
                }
            }
            17 -> {
                val fragment = target as BoostViewHolder
                ClickTracker.trackClick(v)
                fragment.viewModel.run {
                    // The new setting is the inverse of the current auto boost state. If that
                    // state holds no value yet, nothing is toggled.
                    autoBoostState.value?.also {
                        confirmUnlimitedToggle(!it)
                    }
                }
            }
            18 -> {
                val fragment = target as com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
                ClickTracker.trackClick(v)
                fragment.viewModel.restartTest()
            }
            19 -> {
                val fragment = target as BaseSuccessFragment
                ClickTracker.trackClick(v)
                fragment.onActionClick()
            }
            20 -> {
                val callback = target as AccountOptionCallback
                ClickTracker.trackClick(v)
                // Each click requests the UNLOCK_CARD option with no extra data.
                callback.invoke(AccountOption.Option.UNLOCK_CARD, null, Int.MAX_VALUE)
            }
            // Like branch 14, this delegates to a static helper without tracking the click here.
            // The view is forwarded even when it is null.
            21 -> SphereTransactionDetailFragment.onInfoClicked(target as SphereTransactionDetailFragment, v)
            22 -> {
                val fragment = target as com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
                ClickTracker.trackClick(v)
                // If the host is null or creates no fragment, no target is set. Otherwise the new
                // fragment reports back to this one under request code 1000.
                fragment.navigationHost?.createFragment(
                        12021, false, null)?.setTargetFragment(fragment, 1000)
            }
            else -> {
                // Any id outside 0 to 22 lands here. A plain Activity passes this cast but fails
                // the FragmentActivity cast below, so the target must be a FragmentActivity.
                val fragment = target as Activity
                ClickTracker.trackClick(v)
                // The tag lets the dialog be found again through the support fragment manager.
                RatingChatDialog().show(((fragment) as FragmentActivity).supportFragmentManager, "RatingChatDialog")
            }

        }
    }
}
