/*
 * Routes each value emitted to this LiveData observer to one screen or menu item, with the kind
 * fixed at construction deciding how both target and value are cast. onChanged switches on kind
 * and applies exactly one update per emission, so each kind must be paired with the matching
 * target type. A mismatched pairing throws ClassCastException on the first change, not at
 * construction. Any kind outside 0 to 7 treats the target as a MenuItem and enables it only for a
 * true value.
 */
package com.alsabex.selfcare.dashboard.telco.view.cards

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alsabex.api.model.newsfeed.NewsFeedFilterModel
import com.alsabex.selfcare.discover.landing.NCLDiscoverLandingPresenter
import com.alsabex.selfcare.discover.movies.MoviesDiscoverFragment
import com.alsabex.selfcare.discover.movies.ScreenState
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment
import com.kddi.kdla.jp.R
import device.NetworkUtils
import logging.AppLogger
import app.voucher.model.VoucherListItemDto
import service.VoucherService
import billing.model.HtmlContent
import java.net.UnknownHostException

// Observer shared by several screens; kind selects the target type and the update applied to it.
class SwitchObserver(val kind: Int, val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The HTML is loaded as UTF-8 text; if the fragment currently has no web view,
                // getWebView() returns null and nothing is loaded.
                val content = value as HtmlContent?
                (target as CvsWebViewFragment).getWebView()?.loadData(content!!.html, "text/html; charset=utf-8", "UTF-8")
            }
            1 -> {
                // A null emission leaves the presenter untouched.
                if (value != null) {
                    value as NewsFeedFilterModel
                    (target as NCLDiscoverLandingPresenter).let { presenter ->
                        val filtered = value.filters.orEmpty()
                                .filter { it.name.startsWith("date", true) }
                                .firstOrNull {
                                // This picks the first filter whose name starts with "date",
                                // ignoring case, and that has a non-empty option list. For
                                // example, with filters "Genre", "date" (no options) and
                                // "DATE_RANGE" (3 options), "DATE_RANGE" is chosen.
                                val options = it?.mFilterOptionsList
                                it != null && options != null && options.isNotEmpty()
                                }
                        // When no filter matches, the view keeps its current options.
                        if (filtered != null) presenter.view.setFilterOptions(filtered.mFilterOptionsList)
                    }
                }
            }
            2 -> {
                (target as MoviesDiscoverFragment).let { fragment ->
                    value as Throwable
                    // An UnknownHostException keeps whatever error text the layout already holds;
                    // any other throwable replaces it with the generic loading-error title and
                    // body.
                    if (value !is UnknownHostException) {
                        fragment.requireView().findViewById<TextView>(R.id.error_text_view).text = fragment.resources.getString(R.string.data_loading_error_message_title)
                        fragment.requireView().findViewById<TextView>(R.id.error_text_view_body).text = fragment.resources.getString(R.string.data_loading_error_message_body)
                    }
                    // The error state, the cleared loading flag and the log entry apply to every
                    // throwable, including unknown-host errors.
                    fragment.updateErrorLayout(ScreenState.ERROR)
                    fragment.setLoading(false)
                    AppLogger.logError(value)
                }
            }
            // True shows the error layout; false sets it to GONE, so it takes no space in the
            // layout.
            3 -> {
                (target as VelriVelFragment).let { fragment ->
                    fragment.errorLayout.visibility = if (value as Boolean) View.VISIBLE else View.GONE
                }
            }
            4 -> {
                (target as IntlBillFragment).let { fragment ->
                    value as Pair<Int, Throwable>?
                    if (value != null) {
                        // The dialog is chosen by connectivity at the moment of the event, not by
                        // the throwable's type. When connected, a titled generic error is shown;
                        // when offline, an untitled no-internet message is shown.
                        if (NetworkUtils.isConnected(fragment.appContext)) {
                            DialogHelper.buildDialog(
                                fragment.requireActivity(),
                                fragment.getString(R.string.dialog_error_title),
                                fragment.getString(R.string.dialog_error_message_unknown)
                            ).show()
                        } else {
                            DialogHelper.buildDialog(
                                fragment.requireActivity(),
                                "",
                                fragment.getString(R.string.data_loading_error_no_internet_message_banner_no_internet)
                            ).show()
                        }
                        // Only the throwable half of the pair is logged, tagged with the
                        // fragment's name.
                        fragment.paymentApi.logException("IntlBillFragment", value.second)
                    }
                }
            }
            5 -> {
                (target as DashboardPagerFragment).let { fragment ->
                    value as Pair<Int, Boolean>?
                    if (fragment.viewPager != null && fragment.viewPager!!.currentItem == value!!.first) {
                        // The first element is a page index. The refresh spinner follows the
                        // second element only when that index equals the page being shown: (2,
                        // true) starts it while page 2 is visible and is ignored while page 0 is.
                        if (fragment.swipeRefreshLayout != null) fragment.swipeRefreshLayout!!.isRefreshing = value.second
                    }
                }
            }
            6 -> {
                // A null string clears the location label.
                value as String?
                (target as ReportDiagnosisFragment).let { fragment ->
                    fragment.speedTestViewBinding.locationField.text = value
                }
            }
            7 -> {
                value as VoucherListItemDto?
                (target as VouchersFragment).let { fragment ->
                    if (value != null) {
                        // A blank id counts as a failure and shows the generic error instead of
                        // navigating.
                        if (!value.id.isBlank()) {
                            val bundle = Bundle()
                            bundle.putString("promo_id", value.id)
                            // When no listener is attached, navigation is skipped, but the voucher
                            // list is still reloaded.
                            fragment.listener?.openScreen(19001, false, bundle)
                            (fragment.service as VoucherService).getVoucherList()
                        } else {
                            fragment.showError(fragment.errorTitle, fragment.unknownErrorMessage)
                        }
                    }
                }
            }
            else -> {
                (target as MenuItem).let { menuItem ->
                    value as Boolean?
                    menuItem.isEnabled = value == true
                }
            }
        }
    }
}
