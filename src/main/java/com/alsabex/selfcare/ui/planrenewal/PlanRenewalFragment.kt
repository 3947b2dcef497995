/*
 * Shows a pull-to-refresh list of plan renewal options backed by a PlanRenewalViewModel that Koin
 * provides. onCreateView binds the view model into the layout; onViewCreated reads the arguments,
 * chains two adapters in a ConcatAdapter, attaches view model LiveData to observers tied to the
 * view lifecycle, and starts the first load. Pulling to refresh repeats that load with the same
 * argument values. A matching successful activity result writes the returned code into the view
 * model's title.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.discover.movies.ChangeObserver
import com.alsabex.selfcare.discover.movies.FragmentEventObserver
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver
import com.alsabex.selfcare.discover.movies.MoviesLiveDataObserver
import com.alsabex.selfcare.dreamplan.TaggedObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlanRenewalFragment : MVVMBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var swipe_container: SwipeRefreshLayout
    private lateinit var plan_renewal_list: RecyclerView

    lateinit var summaryAdapter: PlanRenewalAdapter
    lateinit var footerAdapter: AddOnListAdapter

    override fun getInitialMessage(): String = this.getScreenTag()
    override fun getToolbarTitle(): String =
        getString(R.string.plan_renewal)
    @get:JvmName("viewModelDelegate") // getViewModel() is the screen's own override
    private val viewModel: PlanRenewalViewModel by viewModel()

    override fun getViewModel() = viewModel

    override fun getScreenTag(): String = "PlanRenewalSummaryFragment"

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with RESULT_OK is handled; if data is null or lacks the extra,
        // null is passed to title.
        if (requestCode == 1000001) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data?.getStringExtra("selected_code")
                viewModel.title.set(result)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // レイアウト変数(11)にViewModelをバインドする
        val databinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.layout_plan_renewal_fragment, container, false)
        databinding.setVariable(11, viewModel)
        return databinding.root
    }

    override fun onRefresh() {
        // Uses the same argument keys as the first load; with no arguments both values are null,
        // while a bundle without product_purchase yields false from getBoolean.
        viewModel.loadPlanRenewalList(arguments?.getString("customer_plan"), arguments?.getBoolean("product_purchase"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            // Set before the adapters exist and before the first load; with null arguments
            // allowMultiSelect keeps its current value.
            viewModel.allowMultiSelect = getBoolean("product_purchase", false)
        }
        swipe_container = view.findViewById(R.id.swipe_container)
        plan_renewal_list = view.findViewById(R.id.plan_renewal_list)

        showDialogOnError = true

        // Both adapters start empty and share the view model; the ConcatAdapter shows all summary
        // rows before the footer rows.
        summaryAdapter = PlanRenewalAdapter(viewModel, mutableListOf())
        footerAdapter = AddOnListAdapter(viewModel, mutableListOf())

        // The application context is passed, so the layout manager holds no reference to the
        // activity.
        plan_renewal_list.layoutManager = LinearLayoutManager(
                requireActivity().applicationContext, LinearLayoutManager.VERTICAL, false,
        )
        plan_renewal_list.adapter = ConcatAdapter(summaryAdapter, footerAdapter)


        viewModel.navigationEvent.observe(viewLifecycleOwner, ChangeObserver(4, this))
        // Drops any intentEvent observers already tied to this view lifecycle, so only the two
        // added below stay attached to it.
        viewModel.intentEvent.removeObservers(viewLifecycleOwner)
        viewModel.intentEvent.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 7))
        viewModel.imageCheckBoxList.observe(
                viewLifecycleOwner, FragmentEventObserver(this, 6))
        viewModel.radioList.observe(viewLifecycleOwner, MoviesLiveDataObserver(6, this))
        viewModel.intentEvent.observe(viewLifecycleOwner, TaggedObserver(5, this))

        swipe_container.setOnRefreshListener(this)
        // This load runs on every view creation, including when the view is rebuilt for the same
        // fragment.
        viewModel.loadPlanRenewalList(arguments?.getString("customer_plan"), arguments?.getBoolean("product_purchase"))
    }
    // データ渡し用

    companion object Factory {
        /**
         * The bundle becomes the arguments as given; a null bundle leaves arguments null, so loads
         * get null values and allowMultiSelect is not set.
         */
        fun newInstance(params: Bundle?): PlanRenewalFragment {
            val fragment = PlanRenewalFragment()
            fragment.arguments = params
            return fragment
        }
    }
}
