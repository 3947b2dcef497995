/*
 * One LiveData observer class serves six fragments: caseId fixes which fragment owner is cast to
 * and how each emitted value updates it. The cases save cinema preferences before loading movie
 * details, switch between search results and an empty view, build the help FAQ list, replace a
 * popup and reload rewards, mirror notification sync state into a refresh spinner and error
 * banner, and swap the network-diagnosis animation. Owner and value are cast without checks, so a
 * mismatched pair throws ClassCastException.
 */
package com.alsabex.selfcare.discover.movies

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.discover.DiscoverEventModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.alsabex.selfcare.discover.search.DiscoverSearchFragment
import com.alsabex.selfcare.discover.viewmodel.NotificationViewModel
import com.alsabex.selfcare.help.ChatHelpFaqAdapter
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.notification.NotificationFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.LoadingAnimatorListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.SuccessAnimatorListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.kddi.kdla.jp.R
import logging.AppLogger
import retrofit2.HttpException
import java.net.UnknownHostException

class FragmentChangeObserver(
    val owner: BaseFragment,
    val caseId: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Every caseId above 4 falls through to the network-diagnosis branch.
        when (caseId) {
            0 -> {
                val fragment = owner as MovieDetailsFragment
                val preference = value as ModelCinemaPreference?
                fragment.savedCinemaIds = preference
                    ?.movies
                    ?.cinemas
                    ?.list
                    ?.toList()
                // The ids are stored before the fetch, so fetchMovieDetails sees them. A null
                // preference still triggers the fetch, with savedCinemaIds set to null.
                fragment.fetchMovieDetails()
            }
            1 -> {
                val fragment = owner as DiscoverSearchFragment
                val items = value as List<DiscoverEventModel.Item>?
                if (items.isNullOrEmpty()) {
                    fragment.noResultsView.visibility = View.VISIBLE
                    fragment.recyclerView.visibility = View.GONE
                } else {
                    fragment.noResultsView.visibility = View.GONE
                    fragment.recyclerView.visibility = View.VISIBLE
                }
                val adapter = fragment.adapter
                // The adapter never receives null, and notifyDataSetChanged redraws every row
                // because no diff is computed.
                adapter.items = if (items.isNullOrEmpty()) emptyList() else items.toList()
                adapter.notifyDataSetChanged()
                // The search refresh indicator stops whether or not results arrived.
                fragment.setSearchRefreshing(false)
            }
            2 -> {
                val fragment = owner as ChatHelpFragment
                val items = value as List<*>?
                items?.let {
                    fragment.binding.container.visibility = View.VISIBLE
                    fragment.binding.emptyText.visibility =
                        if (it.isEmpty()) View.VISIBLE else View.INVISIBLE
                    val adapter = ChatHelpFaqAdapter(
                        fragment.viewModel,
                        fragment.requireActivity(),
                        it as List<ZDArticle>
                    )
                    fragment.binding.itemList.adapter = adapter
                    fragment.binding.itemList.layoutManager = LinearLayoutManager(fragment.context)
                }
                // Only a null value hides the whole container.
                if (items == null) {
                    fragment.binding.container.visibility = View.GONE
                }
            }
            3 -> {
                val fragment = owner as CirclesInfiniteManageFragment
                val model = value as PopupModel?
                if (fragment.popupDialog?.isShowing == true) {
                    fragment.popupDialog?.dismiss()
                }
                // The deeplink argument is read with !!, so this case expects a non-null
                // PopupModel.
                fragment.showInfoDialog(
                    model?.title,
                    model?.message,
                    model?.buttonTitle,
                    model!!.deeplink
                )
                // The rewards page reloads after every popup that is shown.
                fragment.viewModel.getRewardsPage()
            }
            4 -> {
                val fragment = owner as NotificationFragment
                when (val syncState = value as NotificationViewModel.SyncState?) {
                    is NotificationViewModel.SyncState.Syncing -> {
                        fragment.srlRefresh.isRefreshing = true
                    }
                    is NotificationViewModel.SyncState.Outcome -> {
                        fragment.srlRefresh.isRefreshing = false
                        // An Outcome with no error only stops the spinner. An HttpException passes
                        // its status code to the banner, for example 503. An UnknownHostException
                        // passes the fixed code -2 instead, and any other error is only logged.
                        syncState.error?.let { error ->
                            when (error) {
                                is HttpException -> {
                                    fragment.showNoConnectionBanner(
                                        fragment.srlRefresh,
                                        error.code()
                                    )
                                }
                                is UnknownHostException -> {
                                    fragment.showNoConnectionBanner(
                                        fragment.srlRefresh,
                                        -2
                                    )
                                }
                                else -> AppLogger.log(error.message)
                            }
                        }
                    }
                    else -> {
                        // other states need no handling
                    }
                }
            }
            else -> {
                val fragment = owner as NetworkDiagnosisFragment
                val state = value as ReportNetworkIssuesViewModel.PlanType
                fragment.planSubscriptionViewBinding.apply {
                    // Listeners from earlier emissions are removed first so they cannot fire on
                    // the newly loaded animation.
                    planSubscriptionIndicator.removeAllAnimatorListeners()
                    // Only NoPlan plays the loading animation. Every other plan type plays the
                    // success animation with SuccessAnimatorListener.
                    if (state == ReportNetworkIssuesViewModel.PlanType.NoPlan) {
                        planSubscriptionIndicator.setAnimation(R.raw.network_diagnosis_loading)
                        planSubscriptionIndicator.addAnimatorListener(
                            LoadingAnimatorListener(
                                fragment,
                                planSubscriptionIndicator
                            )
                        )
                    } else {
                        planSubscriptionIndicator.setAnimation(R.raw.network_diagnosis_success)
                        planSubscriptionIndicator.addAnimatorListener(SuccessAnimatorListener(fragment))
                    }
                    planSubscriptionIndicator.playAnimation()
                }
            }
        }
    }
}
