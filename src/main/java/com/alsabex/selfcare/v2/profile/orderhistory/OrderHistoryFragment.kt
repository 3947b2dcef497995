package com.alsabex.selfcare.v2.profile.orderhistory

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.kddi.kdla.jp.R
import databinding.FragmentOrderHistoryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.alsabex.quilt.adapter.QuiltAdapter
import app.util.AppUtils
import app.util.createWadapterSet

class OrderHistoryFragment : MVVMBaseFragmentV2() {

    private val layoutId: Int = R.layout.fragment_order_history

    private val orderHistoryViewModel by viewModel<OrderHistoryViewModel>()

    override fun getViewModel() = orderHistoryViewModel

    override fun getScreenTag(): String = "OrderHistoryFrag"

    override fun getInitialMessage(): String = "OrderHistoryFrag"

    private lateinit var binding: FragmentOrderHistoryBinding

    override fun getLayoutResId(): Int = layoutId

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshEnabled(true)
        setToolbarVisible2(true)
        showDialog = true
        initToolbarNavigation()
        setToolbarBackIcon()
        val title = getString(R.string.title_order_history)
        setToolbarTitle(title)

        // The screen's own layout is the first child of the base layout's content container.
        val realRoot = view.findViewById<ViewGroup>(R.id.content_container)
        val inflated = realRoot.getChildAt(0)
        // Binds to the inflated screen layout rather than the fragment's root view, because the
        // root view belongs to the base layout.
        binding = FragmentOrderHistoryBinding.bind(inflated)

        val mWAdapterSet = AppUtils.createWadapterSet(orderHistoryViewModel)
        val orderHistoryManager = LinearLayoutManager(requireContext())
        (binding.orderHistoryList)?.apply {
            setLayoutManager(orderHistoryManager)
            adapter = mWAdapterSet
        }
        // Dispatched only after the binding and adapter are set, because the Success handler reads
        // both.
        orderHistoryViewModel.dispatch(OrderHistoryViewModel.Event.Load, false)
    }

    override fun <T> handleData(state: T) {
        when (state) {
            is OrderHistoryViewModel.State.Loading -> {
            }

            is OrderHistoryViewModel.State.Error -> {
            }
            is OrderHistoryViewModel.State.Success -> {
                // Assumes the adapter set in onViewReady is a QuiltAdapter. A state delivered
                // before onViewReady would reach the uninitialized lateinit binding.
                val nestedAdapter = binding.orderHistoryList.adapter as QuiltAdapter
                nestedAdapter.setItems(state.response.widgets)
            }
        }
    }
}
