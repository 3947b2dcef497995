/*
 * Shows the plan summary as a widget list fed by ChangePlanViewModel, following the details
 * screen's flow but reading no arguments. onViewReady builds the adapter from the view model,
 * forwards the view model's actions to the host and registers a listener that requests the summary
 * again. handleData takes a PlanSummaryPage and sends its page widgets to the toolbar or the root
 * view and its list widgets to the adapter.
 */
package com.alsabex.selfcare.v2.changeplan.view

import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel.Page
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppUtils
import app.viewmodel.BaseActionViewModel
import app.quilt.widget.EmptySectionL

class PlanListFragment: MVVMBaseFragmentV2() {
    private val layoutId = R.layout.fragment_quiltv2

    /**
     * The JVM name keeps this property's generated getter from clashing with the getViewModel()
     * override below.
     */
    @get:JvmName("viewModelDelegate") // getViewModel() is the screen's own override
    private val viewModel: ChangePlanViewModel by viewModel()

    private val disposables = CompositeDisposable()

    private var backStackListener: PlanListBackStackListener? = null

    /**
     * Assigned in onViewReady; reading it before then throws.
     */
    lateinit var rv: RecyclerView
    lateinit var quiltAdapter: NestedAdapter

    override fun getScreenTag() = "PlanListFragment"

    companion object PlanListFactory {
        fun newInstance(bundle: Bundle?): PlanListFragment {
            val fragment = PlanListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getInitialMessage(): String = ""

    override fun getLayoutResId(): Int = layoutId

    override fun getViewModel() = viewModel

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshEnabled(false)
        setToolbarVisible2(true)
        showErrorLayout = true

        // show back arrow
        initToolbarNavigation()
        setToolbarBackIcon()

        rv = view.findViewById(R.id.rv)
        quiltAdapter = AppUtils.createWadapterSet(viewModel)

        rv.run {
            layoutManager = LinearLayoutManager(getContext())
            adapter = quiltAdapter
        }

        // Each action is passed to the host only if it is an ActionListener at that moment;
        // otherwise the action is dropped.
        AppUtils.addIfNotNull(disposables, viewModel.observeActions().subscribe { action: Action? -> (context as? ActionListener)?.onActionResult(action, null) })

        // Reloads the summary each time this fragment returns to the top of the back stack. A new
        // listener is added on every onViewReady call and removed when the view is destroyed.
        val listener = PlanListBackStackListener(this)
        backStackListener = listener
        parentFragmentManager.addOnBackStackChangedListener(listener)
    }

    override fun onDestroyView() {
        // clear() disposes the subscriptions but leaves the container reusable when the view is
        // created again.
        disposables.clear()
        // Removing the listener stops a destroyed view from reloading the summary and avoids
        // duplicate listeners after recreation.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T : Any?> handleData(data: T) {
        // Any data other than a PlanSummaryPage is ignored.
        when (data) {
            is Page.PlanSummaryPage -> {
                val response = data.quiltResponse
                response.pageWidgets.forEach {
                    // An EmptySectionL only sets the toolbar title, which is empty when the header
                    // or title is missing.
                    if (it is EmptySectionL) {
                        setToolbarTitle(it.header?.title ?: "")
                    } else {
                        // Other page widgets render into the fragment's root view rather than into
                        // the list.
                        it.render(requireView(), context as? ActionListener, null)
                    }
                }
                quiltAdapter.setItems(response.widgets)
                ClevertapUtils.trackResponse(response)
            }
        }
    }

}
