/*
 * Shows order history as tab-controlled pages and keeps a loading flag on the shared view model.
 * onViewCreated sets the loading flags, wires the pager to the tabs, starts a refresh and observes
 * historyData. The first emission clears isInitialLoading.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kddi.kdla.jp.R
import orders.model.OrderHistory
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui3.UiEventHandler

class DiscoverOrderHistoryFragment : MVVMBaseFragment() {

    override fun getScreenTag(): String = "DiscoverOrderHistFrag"
    private val orderHistoryViewModel: DiscoverOrderHistoryViewModel by viewModel()
    override fun getViewModel() = orderHistoryViewModel
    override fun getInitialMessage(): String = "DiscoverOrderHistFrag"

    lateinit var vpItems: ViewPager2
    lateinit var tlTabs: TabLayout
    lateinit var adapter: OrderHistoryPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? = createView(
        inflater,
        inflater.inflate(R.layout.fragment_discover_order_history, viewGroup, false),
        viewGroup,
        orderHistoryViewModel
    )

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Both flags are set before super.onViewCreated runs, so the base fragment already sees
        // them set.
        orderHistoryViewModel.hasLoaded.value = true
        orderHistoryViewModel.isInitialLoading.value = true
        super.onViewCreated(view, bundle)
        tlTabs = view.findViewById(R.id.tlTabs)
        vpItems = view.findViewById(R.id.vpItems)
        adapter = OrderHistoryPagerAdapter(this)
        // With swiping turned off, pages change only when a tab is selected.
        vpItems.isUserInputEnabled = false
        vpItems.adapter = adapter
        // The adapter must already be set on the pager, because TabLayoutMediator.attach fails
        // without one.
        TabLayoutMediator(tlTabs, vpItems, UiEventHandler(this)).attach()
        orderHistoryViewModel.refresh(false)

        orderHistoryViewModel.historyData.observe(viewLifecycleOwner, this::onAfterLoadingData)
    }

    /** The orders arrived (the pages show them): the first load's spinner ends. */
    private fun onAfterLoadingData(history: OrderHistory?) {
        // The history argument is not read, so any emission clears the flag. This includes the
        // null that clearTicketingData posts.
        orderHistoryViewModel.isInitialLoading.value = false
    }

    object Factory {
        /**
         * The bundle is passed on unchanged as the fragment's arguments, and a null bundle leaves
         * the fragment with none.
         */
        fun newInstance(bundle: Bundle?) = DiscoverOrderHistoryFragment().apply {
            arguments = bundle
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
