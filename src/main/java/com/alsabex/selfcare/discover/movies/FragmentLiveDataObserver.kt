/*
 * Routes each LiveData value into one of eleven fragment handlers, chosen by caseIndex, with the
 * stored fragment cast to the type that branch expects. Branches 0 to 9 cover cinema preferences,
 * dream plan display, event payment redirect, loading spinners, a pay-now dialog, screen
 * navigation, a rollover popup and a latency readout. Any other index handles country selection.
 * Some branches return early from onChanged on null data, so later UI updates are skipped. All
 * work is direct view or view model mutation on the fragment.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.api.model.account.PopupModel
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.alsabex.selfcare.dreamplan.DreamPlanFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookConfirmationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryViewModel
import com.kddi.kdla.jp.R
import plan.PlanResponse
import app.order.model.EventBookOrderResponse
import java.text.DecimalFormat

/**
 * Observer that forwards a LiveData value to the fragment handler selected by [caseIndex].
 */
class FragmentLiveDataObserver(
    val fragment: BaseFragment,
    val caseIndex: Int
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // Every cast here is unchecked, so an observer built with the wrong index for its fragment
        // or data type throws ClassCastException on the first emission.
        when (caseIndex) {
            0 -> {
                val modelCinemaPreference = data as ModelCinemaPreference?
                (fragment as MoviesOnboardingFragment).run {
                    // A null preference leaves both the pending names and the fetch untouched.
                    // Otherwise the cinema names are stored before the fetch is started.
                    if (modelCinemaPreference != null) {
                        pendingCinemaNames = modelCinemaPreference.movies?.cinemas?.list
                        viewModel.fetchMovieCinemas()
                    }
                }
            }
            1 -> {
                // Returns from onChanged with no UI change when the response or its plan is null.
                val plan = (data as PlanResponse?)?.plan ?: return
                (fragment as DreamPlanFragment).run {
                    viewAdapter.setItems(plan.optionsList ?: emptyList())
                    headerTitle.text = plan.offerDetails?.title

                    plan.currentPlan?.name?.run {
                        // Names shorter than 8 characters are used directly. For example, "Sam"
                        // gives "Sam's plan", while "Alexander" (9) falls back to "Your plan".
                        cardHeader.text = if (length < 8) "$this's plan" else "Your plan"
                    }

                    cardTitle.text = plan.offerDetails?.card?.title

                    // A null description leaves cardDesc as it was. Only a non-null value switches
                    // it to hidden (empty) or shown with text.
                    plan.offerDetails?.card?.desc?.let {
                        if (it.isEmpty()) {
                            cardDesc.visibility = View.GONE
                        } else {
                            cardDesc.text = it
                            cardDesc.visibility = View.VISIBLE
                        }
                    }

                    planDetails.adapter = viewAdapter
                    planRate.visibility = View.VISIBLE

                    // "#.00" always prints two decimals but drops a leading zero. For example,
                    // 12.5 gives "12.50" and 0.5 gives ".50".
                    with(DecimalFormat("#.00")) {
                        val pay = remoteConfig.getDreamPlanPayLoad()
                        // Each placeholder in the configured template is filled with the formatted
                        // price. A missing price is replaced by an empty string rather than left
                        // in place.
                        pay.offerPrice.replace("<price_value>", plan.offerDetails?.price?.let { format(it) } ?: "")
                            .replace("<original_price_value>", plan.offerDetails?.totalPrice?.let { format(it) } ?: "")
                            .apply {
                                planRate.text = this
                                planRate.text = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
                            }
                    }

                    cardFootNote.visibility = View.GONE
                    terms.text = remoteConfig.getDreamPlanPayLoad().offerDescription.inactive

                    // Both null and false count as not eligible. When eligible, the share and
                    // upgrade views keep whatever visibility they already had.
                    if (plan.isEligible != true) {
                        tvShareToIG.visibility = View.GONE
                        tvUpgradeBtn.visibility = View.VISIBLE

                        tvUpgradeBtn.text = remoteConfig.getDreamPlanPayLoad().upgradeButtonText
                            .replace("<price_value>", plan.offerDetails?.price?.let { DecimalFormat("#.00").format(it) } ?: "")
                    }
                }
            }
            2 -> {
                val eventData = (data as EventBookOrderResponse)
                (fragment as EventBookConfirmationFragment).run {
                    val nextAction = eventData.paymentDebitResponse.result
                    when {
                        // A null result fails this check through the safe call and falls to the
                        // booking-completed path.
                        nextAction?.action == "redirect" -> {
                            // The action object must be present whenever the action is "redirect",
                            // because !! throws otherwise.
                            val url = nextAction.actionObj!!.url
                            val orderId = eventData.orderId
                            // The web view is launched with request code 100, and the order id and
                            // exit URL are passed along with the payment URL.
                            startActivityForResult(
                                Intent(activity, WebViewActivity::class.java).apply {
                                    putExtra("x-url", url)
                                    putExtra("exit_url", "https://payment-return.example")
                                    putExtra("order_id", orderId)
                                },
                                100
                            )

                            confirmationViewModel.onPaymentRedirect()
                        }
                        else -> {
                            onBookingCompleted()
                        }
                    }

                    // Payment tracking runs after either path, using the order's own success flag.
                    analyticsTracker.trackPaymentResult(getPromoCode(), eventData.orderId, eventData.paymentDebitResponse.success)
                }
            }
            3 -> {
                val isLoading = data as Boolean
                (fragment as SelectEventSeatFragment).apply {
                    // true shows the spinner; false hides it with GONE, so it takes no layout
                    // space.
                    progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
            }
            4 -> {
                // A null plan id returns early, so no dialog is built.
                val planId = data as String? ?: return
                (fragment as IntlBillFragment).apply {
                    // This return leaves onChanged entirely when the host activity is not alive.
                    if (!isActivityAlive()) return
                    CustomDialog.DialogConfig().apply {
                        title = activity?.getString(R.string.paynow_dashboard_credit_cap_title, planId)
                        bgColor = R.color.ncl_toolbar_bg_color
                        textColor = R.color.ncl_textColorPrimary
                        iconRes1 = R.drawable.ic_close_dark
                        centered = true
                        // An empty configured payment date selects the immediate-payment text.
                        // Otherwise the message includes both the plan id and that date.
                        disclaimer = if (remoteConfig.getPaymentDate().isEmpty()) {
                            context?.getString(R.string.payment_immediate_info)
                        } else {
                            context?.getString(R.string.pay_now_confirmation_message, planId, remoteConfig.getPaymentDate())
                        }
                        title2 = context?.getString(R.string.pay_now_confirmation_button_title)
                        cancelable = true
                        // The secondary action only closes the dialog and returns true.
                        secondaryListener = object : CustomDialog.DialogConfig.DialogActionListener {
                            override fun onClick(dialog: CustomDialog, clickedView: View): Boolean {
                                dialog.finish()
                                return true
                            }
                        }
                        show(context)
                    }
                }
            }
            5 -> {
                val isLoading = data as Boolean
                (fragment as ContactBroadcastFragment).apply {
                    // The sending flag is cleared on every emission, whether the new loading value
                    // is true or false.
                    isSendingInvites = false
                    binding.run {
                        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                    }
                }
            }
            6 -> {
                val isVisible = data as Boolean
                (fragment as MVVMBaseFragmentV2).setUserVisibleHint(isVisible)
            }
            7 -> (fragment as PlanRenewalFragment).apply {
                @Suppress("UNCHECKED_CAST")
                val popup = data as Pair<Int, Bundle?>
                // Screen 40002 is opened without the bundle, and the fragment is set as its target
                // with request code 1000001. Every other screen id is opened with the bundle from
                // the pair.
                if (popup.first == 40002) {
                    // Nothing happens if the navigation controller is null, and the target is set
                    // only when openScreen returns a fragment.
                    navigationController?.openScreen(popup.first, false, null)?.also {
                        it.setTargetFragment(fragment, 1000001)
                    }
                } else {
                    navigationController?.openScreen(popup.first, false, popup.second)
                }
            }
            8 -> (fragment as UnlimitedRollOverDeactiveFragment).let {
                // The PopupModel cast happens here, so a null value throws.
                UnlimitedRollOverDeactiveFragment.showDialogWithDeeplink(data as PopupModel, it)
            }
            9 ->
                (fragment as NetworkDiagnosisFragment).run {
                    // A null latency is shown as "-" rather than a number.
                    speedTestViewBinding.latencyValue.text = (data as Long?)?.toString() ?: "-"
                }
            else -> {
                (fragment as SphereSelectCountryFragment).apply {
                    // States other than the two below are ignored.
                    when(data) {
                        is SphereSelectCountryViewModel.CountryUiState.CountriesLoaded -> {
                            data.countryData.run {
                                val countriesByCode = allCountries
                                // Top country codes with no entry in allCountries are dropped. For
                                // example, ["JP", "XX"] where only JP is known gives a one-item
                                // list.
                                val topCountryList = topCountries.mapNotNull { raw -> countriesByCode[raw] }
                                // The full list follows the map's iteration order, not the
                                // top-countries order.
                                val allCountriesList = countriesByCode.values.toMutableList()

                                val baseCurrency = currencies.baseCurrency
                                val currencyByCode = currencies.currencyMap
                                _adapter.replaceTopCountriesAndSearchCache(topCountryList, allCountriesList, baseCurrency, currencyByCode)
                            }
                        }
                        is SphereSelectCountryViewModel.CountryUiState.CountrySelected -> {
                            // Tracking fires only when both the selected country code and cardType
                            // are non-null.
                            getViewModel().selectedCountry?.code?.let { iso ->
                                cardType?.run { cardInstrumentation.trackCurrencyCountrySelected(this, iso) }
                            }
                            Intent().apply {
                                putExtra("selected_country", getViewModel().selectedCountry)
                                putExtra("forex", data.forex)
                                // The result goes straight to the target fragment with code 100
                                // and RESULT_OK. If there is no target fragment, it is silently
                                // dropped.
                                targetFragment?.onActivityResult(100, Activity.RESULT_OK, this)
                            }
                            // After the result is handed over, a back press closes this screen.
                            activity?.onBackPressed()
                        }
                    }
                }
            }
        }
    }
}
