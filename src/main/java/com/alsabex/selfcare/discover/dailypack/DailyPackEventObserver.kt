/*
 * Routes LiveData emissions to one of ten screen handlers, chosen by handlerId. Each id fixes the
 * runtime types of target and result, which are cast on arrival. A mismatched pairing fails with a
 * ClassCastException on the first emission. Ids 0 through 8 have their own branches, and every
 * other id falls through to the passport activation handler.
 */
package com.alsabex.selfcare.discover.dailypack

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import support.chat.TicketChatHistory
import com.alsabex.selfcare.discover.movies.MoviesSearchFragment
import com.alsabex.selfcare.discover.movies.search.SearchScreenState
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventCategorySectionFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventCategorySectionViewModel
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.fragment.TicketHistoryAdapter
import com.alsabex.selfcare.ui.fragment.ZendeskTicketChatHistoryFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalOrderFragment
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportViewModel
import com.kddi.kdla.jp.R
import app.ui.binding.SubscriptionBaseBinding
import logging.AppLogger

class DailyPackEventObserver(private val handlerId: Int, private val target: Any) :
    Observer<Any?> {

    override fun onChanged(result: Any?) {
        when (handlerId) {
            // Id 0 handles a failed daily pack load: it ends the refresh as the data observer
            // does, then logs the throwable.
            0 -> {
                val activeFragment = target as DailyPackFragment
                val throwable = result as Throwable

                with(activeFragment) {
                    srlRefresh.isRefreshing = false
                    srlRefresh.isEnabled = false

                    AppLogger.logError(throwable)
                }
            }

            1 -> {
                val activeFragment = target as MoviesSearchFragment
                val result = result as Throwable
                // Only the error state is shown; the throwable itself is not passed to the search
                // screen.
                activeFragment.updateViewState(SearchScreenState.ERROR)
            }

            2 -> {
                EventCategorySectionFragment.showErrorDialog(
                    target as EventCategorySectionFragment,
                    result as EventCategorySectionViewModel.ViewState
                )
            }

            // Id 3 treats the emitted Int as a View visibility constant; a null emission hides the
            // bar with GONE.
            3 -> {
                val progressBar = target as ProgressBar
                val progressVisibility = result as Int?
                progressBar.visibility =
                    progressVisibility ?: View.GONE
            }

            4 -> {
                val fragment = target as IntlBillFragment
                // The unchecked cast trusts that the pair holds the changed bill and its adapter
                // position.
                val pair = result as Pair<BillItem, Int>
                fragment.adapter?.apply {
                    // The position selects the row, and the bill goes as the payload, so the
                    // adapter can rebind that row partially.
                    notifyItemChanged(pair.second, pair.first)
                }
            }

            // Id 5 leaves the progress bar visible when a null chat arrives.
            5 -> {
                val fragment = target as ZendeskTicketChatHistoryFragment
                val chat = result as TicketChatHistory?
                if (chat != null) {
                    fragment.progressBar.visibility = View.GONE
                    fragment.tvTicketID.visibility = View.VISIBLE
                    val chatHistory = chat.comments
                    // Every non-null emission builds a fresh adapter and layout manager over the
                    // chat's comments.
                    fragment.chatHistoryList.adapter =
                        TicketHistoryAdapter(fragment.callback, chatHistory)
                    fragment.chatHistoryList.layoutManager =
                        LinearLayoutManager(fragment.context)
                }
            }

            6 -> {
                val fragment = target as PlanRenewalOrderFragment
                val widget: BorderedListWidget = result as BorderedListWidget
                // If the footer adapter is null the widget is dropped; otherwise it replaces the
                // old widget and the whole list rebinds.
                fragment.footerAdapter?.apply {
                    this.widget = widget
                    notifyDataSetChanged()
                }
            }

            7 -> {
                val fragment = target as MarketingSettingsFragment
                val successful = result as Boolean
                // A false result does nothing, so the user stays on the marketing settings screen.
                if (successful) {
                    // The screen is popped first, and then the saved message is shown for a long
                    // duration.
                    fragment.activity?.onBackPressed()
                    Toast.makeText(
                        fragment.context,
                        R.string.settings_marketing_preferences_saved,
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }

            8 -> {
                // Id 8 targets a view holder rather than a fragment and syncs its subscribe switch
                // with the emitted roaming state.
                val holder = target as SettingsAdapter.RoamingDisplayViewHolder
                val isRoamingServiceEnabled = result as Boolean
                with(
                    holder.binding as SubscriptionBaseBinding?
                ) {
                    this!!.subscribeButton.isChecked = isRoamingServiceEnabled
                }
            }

            else -> {
                // Every id other than 0 to 8, negatives included, lands here.
                val fragment = target as SphereActivatePassportFragment
                val action = result as SphereActivatePassportViewModel.ActivateViewState
                val bundle =
                    Bundle()
                // On success the screen is popped, the response goes in under success_msg, and the
                // shared passport view model is refreshed. On error the message and is_error are
                // stored. Any other state leaves the bundle empty.
                when (action) {
                    is SphereActivatePassportViewModel.ActivateViewState.ActivateSuccessState -> {
                        fragment.requireActivity().onBackPressed()
                        bundle.putParcelable(
                            "success_msg",
                            action.response
                        )
                        val passportViewModel: SpherePassportViewModel =
                            fragment.sharedViewModel
                        passportViewModel.refresh(true)
                    }

                    is SphereActivatePassportViewModel.ActivateViewState.ActivateErrorState -> {
                        bundle.putString(
                            "error_msg",
                            action.exeption.message
                        )
                        bundle.putBoolean("is_error", true)
                    }

                    else -> {}
                }
                // Navigation runs for every state, so even an unmatched state navigates, with an
                // empty bundle.
                fragment.listener?.navigateTo(
                    (12020),
                    false,
                    bundle
                )
            }
        }
    }
}
