/*
 * Receives LiveData values for a set of screens and applies each value to the fragment passed in,
 * with observerType choosing both the fragment's expected type and the value's expected type. Each
 * branch casts the fragment and the value with `as`. A mismatched pairing therefore throws
 * ClassCastException on the first emission, as does a null where a non-null type is cast. Most
 * branches only change view visibility or replace adapter data. The movies branch does more: it
 * builds the adapter's component list, then walks the full list to set up the filter bar, the
 * filtered row and the upcoming index. All of this runs wherever the observer is called, which is
 * where the views it touches are changed.
 */
package com.alsabex.selfcare.discover.movies

import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.discover.movies.filter.FilterAdapter
import com.alsabex.selfcare.discover.movies.filter.MoviesScreen
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateViewModel
import com.alsabex.selfcare.v2.ecosystem.orderhistory.DiscoverOrderHistoryFragment
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment
import com.alsabex.quilt.adapter.cadapters.MultiClickListener
import com.alsabex.quilt.adapter.cadapters.ActionClickListener
import com.alsabex.selfcare.core.di.ImageLoader
import app.voucher.model.VoucherListItemDto
import orders.model.OrderHistory
import survey.holder.SurveyHolder

/**
 * Observes LiveData for several fragments; [observerType] selects which fragment is updated.
 */
class FragmentLiveDataObserver3(@JvmField val fragment: Fragment, @JvmField val observerType: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (observerType) {

            //region MoviesDiscoverFragment
            0 -> {
                with(fragment as MoviesDiscoverFragment) {
                    val data = t as ModelMovieDiscover?
                    // Show the update cinema preference
                    clUpdateCinemaPref.visibility = View.VISIBLE
                    setLoading(false)
                    updateErrorLayout(ScreenState.SHOWDATA)
                    data?.let {
                        val components = data.getComponents().orEmpty().toMutableList()

                        // Add the feedback_link component to the list at index 2
                        if (components.size > 2 && !discoverRemoteConfig.moviesFeedBackLinkPayload?.metadata?.feedbackLinkUrl.isNullOrEmpty()) {
                            components.add(2, ModelMovieDiscover.Component("feedback_link", "feedback_link", null, null))
                        }

                        // The copy is what the adapter shows. components keeps every entry,
                        // including any featured one, for the loop below.
                        val nonFeaturedComponents = components.toMutableList()
                        for (component in nonFeaturedComponents) {
                            //handling featured movies
                            if (component.type == "featured") {
                                // Only the first featured component is removed.
                                nonFeaturedComponents.remove(component) //removing featured component from the copied list
                                // Breaking right after the removal keeps the loop from advancing
                                // its iterator over a list that has just changed.
                                break
                            }
                        }
                        // The adapter's list is replaced whether or not a featured component exists.
                        moviesAdapter.components.apply {
                            clear()
                            addAll(nonFeaturedComponents)
                        }
                        moviesAdapter.notifyDataSetChanged()
                        // Here index counts positions in the full list, including the featured and
                        // feedback_link entries that the adapter may not show in the same place.
                        components.forEachIndexed { index, component ->

                            when (component.type) {
                                "filtered" -> {
                                    component.filters?.let {
                                        selectedFilterIndex = 0
                                        // The last selected filter wins, and 0 is used when none
                                        // is selected. For example, filters [a, b*, c*] give 2 and
                                        // [a, b, c] give 0.
                                        it.forEachIndexed { index, filter ->
                                            if (filter.isSelected) {
                                                selectedFilterIndex = index
                                            }
                                        }
                                        filters = component.filters
                                        cinemaFilterView.isNestedScrollingEnabled = false
                                        component.filters?.let {
                                            val labels = it.map { it.label.orEmpty() }
                                            // The first emission builds the filter bar and adds
                                            // the selection handler. Later emissions only swap the
                                            // labels and selection on the existing FilterAdapter,
                                            // so the handler is added once per view here.
                                            if (cinemaFilterView.adapter == null) {
                                                cinemaFilterView.setFilters(ArrayList(labels), selectedFilterIndex, MoviesScreen.SCREEN_MOVIES_DISCOVER)
                                                cinemaFilterView.listeners.add(MoviesFilterSelectHandler(this, component))
                                            } else {
                                                val updateFilter = selectedFilterIndex
                                                (cinemaFilterView.adapter as FilterAdapter).apply {
                                                    filters = labels
                                                    if (updateFilter != -1) {
                                                        selectedIndex = updateFilter
                                                    }
                                                    notifyDataSetChanged()
                                                }
                                            }
                                        }
                                    }

                                    tvFilterCategoryLabel.text = component.title
                                    filterSectionName = component.title.orEmpty()
                                    moviesAdapter.apply {
                                        filteredMovieAdapter.value.items = component.items.orEmpty()
                                        // The row position is taken from the FILTERED enum
                                        // ordinal, so the adapter's row order must match
                                        // ViewTypes.
                                        notifyItemChanged(MoviesDiscoverAdapter.ViewTypes.FILTERED.ordinal)
                                    }
                                }
                                "basic" -> {
                                    // an upcoming section stores the index just before it
                                    component.items?.let {
                                        val item = it.firstOrNull()
                                        // Only the first item's status is checked,
                                        // case-insensitively. For example, an upcoming section at
                                        // index 4 stores 3.
                                        if (item != null && item.status?.equals("upcoming", true) == true) {
                                            retryCount = index - 1
                                        }
                                    }
                                    moviesAdapter.apply {
                                        notifyItemChanged(MoviesDiscoverAdapter.ViewTypes.BASIC.ordinal)
                                    }
                                }
                            }
                        }
                        // Posting waits until the RecyclerView has handled the data change, so the
                        // scroll target exists.
                        if (isUpcomingPath) rvMovieData.post { scrollToUpcoming() }
                    }
                }
            }
            //endregion

            //region VelriVelFragment
            1 -> {
                with(fragment as VelriVelFragment) {
                    // The value is cast as a non-null Boolean, so a null emission throws here.
                    val showLoader = t as Boolean
                    swipeToRefreshLayout.isRefreshing = showLoader
                }
            }
            //endregion

            //region IntlBillFragment
            2 -> {
                with(fragment as IntlBillFragment) {
                    val action = t as Action?
                    if (action?.data?.web_view?.exitUrl != null) {
                        val intent = WebViewActivity.newIntent(requireContext(), action)
                        if (intent != null) {
                            // Request code 2000 returns to the fragment's onActivityResult. If
                            // newIntent gives null, nothing happens and actionHandler is not
                            // called.
                            startActivityForResult(intent, 2000)
                        }
                    } else {
                        // This path is also taken for a null action, which is passed on as null.
                        actionHandler?.onActionResult(action, null)
                    }
                }
            }
            //endregion

            //region: DiscountAddonDialogFragment
            3 -> {
                with(fragment as DiscountAddonDialogFragment) {
                    val popupModel = t as PopupModel?
                    actionStatusView.visibility = View.VISIBLE
                    tvBtn.visibility = View.INVISIBLE
                    // The status view shows and the button is hidden for 300 ms before the action
                    // runs. The no-argument Handler posts to the observer thread's Looper.
                    Handler().postDelayed({
                        handleAction(popupModel, dialog)
                    }, 300L)
                }
            }
            //endregion

            //region ReinstateTerminateFragment
            4 -> {
                with(fragment as ReinstateTerminateFragment) {
                    val state = t as ReinstateTerminateViewModel.UiState
                    ReinstateTerminateFragment.handleViewState(this, state)
                }
            }
            //endregion

            //region DiscoverOrderHistoryFragment
            5 -> {
                with(fragment as DiscoverOrderHistoryFragment) {
                    val orderHistory = t as OrderHistory
                    if (orderHistory.upcomingEvents.isEmpty() && orderHistory.pastEvents.isNotEmpty()) {
                        // The second page is selected only when there are no upcoming events but
                        // some past ones. In all other cases the current page is left unchanged.
                        vpItems.currentItem = 1
                    }
                }
            }
            //endregion

            //region NpsStartDialog
            6 -> {
                with(fragment as NpsStartDialog) {
                    val surveyHolder = t as SurveyHolder?
                    surveyHolder?.maxSupportedVersion?.let {
                        // A version above 1 calls gotoNotNow, but the popup below is still bound
                        // if it is present.
                        if (it > 1) {
                            gotoNotNow()
                        }
                    }
                    surveyHolder?.startPopup?.let { popup ->
                        binding.primaryButton.setOnClickListener(MultiClickListener(this, 9, popup))
                        val footer = popup.footer
                        binding.primaryButton.text = footer.primaryButton.text
                        binding.secondaryButton.setOnClickListener(ActionClickListener(this, 8, popup))
                        binding.secondaryButton.text = footer.secondaryButton.text
                        binding.titleView.text = popup.title
                        binding.bodyView.text = popup.description
                        ImageLoader.with(binding.imageView).load(popup.image.url).into(binding.imageView)
                    }
                }
            }
            //endregion

            //region: DashboardPagerFragment
            7 -> {
                with(fragment as DashboardPagerFragment) {
                    val isOffline = t as Boolean?
                    if (isOffline != null) {
                        // A null value leaves the offline banner as it was.
                        rlOffline.visibility = if (isOffline) View.VISIBLE else View.GONE
                    }
                }
            }
            //endregion

            //region: NetworkDiagnosisFragment
            8 -> {
                with(fragment as NetworkDiagnosisFragment) {
                    val dataBalanceState = t as ReportNetworkIssuesViewModel.DataBalanceState?
                    // hide irrelevant views for unknown state
                    dataBalViewBinding.pbLoadingView.visibility = if (dataBalanceState is ReportNetworkIssuesViewModel.DataBalanceState.Unknown) View.GONE else View.VISIBLE
                    dataBalViewBinding.eidConstraintLayout.visibility = if (dataBalanceState is ReportNetworkIssuesViewModel.DataBalanceState.Zero) View.VISIBLE else View.GONE
                    // Add-on freebies need both the boost flag and a Throttled or Zero state. A
                    // Zero state with the flag off shows only the EID layout.
                    val shouldShow = FeatureFlags.getInstance().isBoostEnabled() && (dataBalanceState is ReportNetworkIssuesViewModel.DataBalanceState.Throttled || dataBalanceState is ReportNetworkIssuesViewModel.DataBalanceState.Zero)
                    dataBalViewBinding.addOnFreebiesContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE
                }
            }
            //endregion

            //region: VouchersFragment
            else -> {
                with(fragment as VouchersFragment) {
                    val dataList = t as List<VoucherListItemDto>?
                    if (dataList == null) return


                    val adapter = adapter ?: return
                    adapter.items.apply {
                        // The whole list is replaced and redrawn rather than diffed.
                        clear()
                        addAll(dataList)
                    }

                    adapter.notifyDataSetChanged()
                }
            }

        }
    }
}
