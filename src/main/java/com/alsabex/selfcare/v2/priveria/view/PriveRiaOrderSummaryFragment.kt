/*
 * Shows the family plan order summary as a list of quilt widgets fed by
 * PriveRiaOrderSummaryViewModel. onViewReady sets up the toolbar and the RecyclerView. It also
 * registers a kind 0 BackStackListener on the parent fragment manager, so the order status is
 * requested again whenever this fragment comes back to the top. onDestroyView removes that
 * listener. Loaded states arrive in handleData, where page widgets set the toolbar title or render
 * onto the view, and the remaining widgets fill the adapter.
 */
package com.alsabex.selfcare.v2.priveria.view

import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaOrderSummaryViewModel
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaOrderSummaryViewModel.OrderSummaryState
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quilt.widget.EmptySectionL
import app.util.AppUtils
import app.viewmodel.BaseActionViewModel

class PriveRiaOrderSummaryFragment : MVVMBaseFragmentV2() {
    internal val viewModel: PriveRiaOrderSummaryViewModel by viewModel()

    lateinit var rv: RecyclerView

    lateinit var quiltAdapter: NestedAdapter
    private var backStackListener: BackStackListener? = null

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshEnabled(false)
        setToolbarVisible(true)
        setToolbarBackIcon()
        initToolbarNavigation()
        setLoading(false)
        setToolbarTitle(resources.getString(R.string.family_plan_header_title))

        rv = view.findViewById(R.id.rv)

        quiltAdapter = AppUtils.createWadapterSet(viewModel)

        with(rv) {
            val ctx = context
            val lm = LinearLayoutManager(ctx)
            layoutManager = lm
            adapter = quiltAdapter
        }
        // The listener is kept in a field so that the same instance can be removed in
        // onDestroyView. Otherwise the parent manager would keep calling into this fragment after
        // its view is gone.
        backStackListener = BackStackListener(0, this).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        super.onDestroyView()
    }
    override fun getLayoutResId() = R.layout.fragment_quiltv2

    override fun getInitialMessage() = "PriveRiaOrderSummaryFragment"

    override fun getScreenTag(): String = "PriveRiaOrderSummaryFragment"

    override fun getViewModel(): BaseActionViewModel<*, *> = viewModel

    override fun <T> handleData(action: T) {
        when(action) {
            is OrderSummaryState.OrderSummaryLoaded -> {
                val response = action.quiltResponse
                response.pageWidgets.forEach {
                    // An EmptySectionL only supplies the toolbar title and is not rendered. A
                    // missing header or title sets the title to an empty string.
                    if (it is EmptySectionL) {
                        setToolbarTitle(it.header?.title ?: "")
                    }
                    else {
                        // Other page widgets render straight into this fragment's view.
                        // requireView throws if the view has already been destroyed.
                        it.render(requireView(), context as? ActionListener, null)
                    }
                }
                // Page widgets and response.widgets are separate lists, and only response.widgets
                // go into the RecyclerView.
                quiltAdapter.setItems(response.widgets)
                ClevertapUtils.trackPageView(response)
            }
        }
    }

    companion object Factory {
        /**
         * The given bundle becomes the fragment's arguments unchanged and may be null.
         */
        fun newInstance(args: Bundle?) : PriveRiaOrderSummaryFragment {
            val fragment = PriveRiaOrderSummaryFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
