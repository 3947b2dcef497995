/*
 * Shows a plan renewal order in one of two modes chosen by the loader_only argument. In list mode
 * the view model is bound into the layout, an order adapter and a footer adapter are chained in a
 * ConcatAdapter, and the items argument goes to getPlanSummaryList. In loader mode the footer is
 * hidden and the strings read in onCreateView go once to createPlanRenewal. In both modes view
 * model LiveData is observed on the view lifecycle, and onCreateView must run first because it
 * sets loaderOnly and those strings.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.dailypack.DailyPackEventObserver
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver2
import com.alsabex.selfcare.sweetner.circlesinfinite.view.BaseFragmentObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject

class PlanRenewalOrderFragment : MVVMBaseFragment() {

    private lateinit var orderList: RecyclerView
    private lateinit var orderAdapter: PlanSummaryBannerAdapter
    /** The order list's adapter, null in loader mode (the horizontal list observer reads it). */
    val adapter: PlanSummaryBannerAdapter? get() = if (::orderAdapter.isInitialized) orderAdapter else null
    lateinit var footerAdapter: PlanRenewalAdapter2

    override fun getInitialMessage(): String = this.getScreenTag()
    override fun getToolbarTitle(): String =
        getString(R.string.plan_renewal)
    @get:JvmName("viewModelDelegate") // getViewModel() is the screen's own override
    private val viewModel: PlanRenewalViewModel by inject()

    override fun getViewModel() = viewModel

    var loaderOnly = false
    override fun getScreenTag(): String = "PlanRenewalOrderFragment"
    private var segmentationId: String? = null
    private var amount: String? = null
    private var item: String? = null
    private var productName: String? = null
    /**
     * Kept on the fragment instance, so it survives view recreation; when the fragment itself is
     * rebuilt from saved state, the savedInstanceState check stops a repeat.
     */
    private var renewalRequested = false

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // レイアウト変数(11)にViewModelをバインドする
        val databinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.layout_plan_order, container, false)
        // Set here because onCreateView runs before onViewCreated, which branches on it; missing
        // arguments or key mean list mode.
        loaderOnly = arguments?.getBoolean("loader_only", false) ?: false
        if (!loaderOnly) {
            databinding.setVariable(11, viewModel)
        } else {
            // These fields are filled only in loader mode and stay null in list mode.
            segmentationId = arguments?.getString("segmentation_id")
            amount = arguments?.getString("amt")
            item = arguments?.getString("item")
            productName = arguments?.getString("product_name")
        }

        return databinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderList = view.findViewById(R.id.order_list)

        // These observers are added in both modes, so anything they read must cope with adapter
        // returning null in loader mode.
        viewModel.horizontalList.observe(viewLifecycleOwner, FragmentLiveDataObserver2(6, this))

        viewModel.borderedWidget.observe(viewLifecycleOwner, DailyPackEventObserver(6, this))
        viewModel.navigationEvent.observe(viewLifecycleOwner, BaseFragmentObserver(this, 3))
        showDialogOnError = true

        if (!loaderOnly) {
            // orderAdapter is assigned only here, so in loader mode it stays uninitialized and
            // adapter returns null.
            orderAdapter = PlanSummaryBannerAdapter(mutableListOf())
            footerAdapter = PlanRenewalAdapter2()

            orderList.layoutManager = LinearLayoutManager(
                    requireActivity().applicationContext, LinearLayoutManager.VERTICAL, false,
            )
            orderList.adapter = ConcatAdapter(orderAdapter, footerAdapter)

            // Without an items argument no summary request is made and the list stays empty.
            arguments?.getString("items")?.let {
                viewModel.getPlanSummaryList(it)
            }
        } else {
            view.findViewById<View>(R.id.footer).visibility = View.GONE
            // Missing values are sent as empty strings, not null.
            // The request is sent once per screen, not again when the view is recreated.
            if (savedInstanceState == null && !renewalRequested) {
                // Set before the call, so another onViewCreated on the same instance skips the
                // request.
                renewalRequested = true
                // For example, amount "500" with no item argument sends "500" and "" for those two
                // values.
                viewModel.createPlanRenewal(amount ?: "", item ?: "", segmentationId ?: "", productName ?: "")
            }
        }
    }
}
