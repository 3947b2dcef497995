/*
 * Shows a screen built from server-sent widgets. onViewReady sets up the toolbar, a RecyclerView
 * with an adapter built from the view model, an action subscription and a back-stack listener, and
 * onDestroyView undoes the last two. When a SummaryLoaded state reaches handleData, page-level
 * widgets either set the toolbar title or draw into the root view. The widget list then fills the
 * adapter. handleData depends on onViewReady having assigned quiltAdapter first.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppUtils
import app.viewmodel.BaseActionViewModel
import app.quilt.widget.EmptySectionL
import io.reactivex.disposables.CompositeDisposable

class PriveRiaHomeFragment : MVVMBaseFragmentV2() {

    private val homeViewModel: PriveRiaViewModel by viewModel()
    private val layoutId = R.layout.fragment_quiltv2
    override fun getInitialMessage(): String = ""

    override fun getLayoutResId() = layoutId
    override fun getViewModel() = homeViewModel

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshEnabled(false)
        setToolbarVisible2(true)
        showErrorLayout = true
        initToolbarNavigation()
        setToolbarBackIcon()
        rv = view.findViewById(R.id.rv)
        // handleData calls setItems on this lateinit field, so reading it before this assignment
        // throws UninitializedPropertyAccessException.
        quiltAdapter = AppUtils.createWadapterSet(homeViewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter
        // Actions emitted by the view model go to the host context when it implements
        // ActionListener, and are dropped otherwise. The subscription is held in disposables so it
        // is released with the view.
        AppUtils.addIfNotNull(disposables, homeViewModel.observeActions().subscribe {
            val listener = context as? ActionListener
            listener?.onActionResult(it, null)
        })
        // This title is only a default: a later SummaryLoaded that holds an EmptySectionL page
        // widget replaces it.
        val title = resources.getString(R.string.family_plan_title)
        setToolbarTitle(title)
        // The instance is kept in a field so onDestroyView can remove the same listener; without
        // that, each new view would add another listener to the parent manager.
        backStackListener = PriveRiaHomeBackStackListener(this).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but leaves the CompositeDisposable usable, so
        // a recreated view can add to it again in onViewReady.
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        super.onDestroyView()
    }

    override fun <T> handleData(event: T) {
        // Only SummaryLoaded, the state that this screen's ViewSummary loads, is handled; every other event is ignored.
        if (event is PriveRiaViewModel.PriveRiaState.SummaryLoaded) {
            val sanResponse = event.quiltResponse
            sanResponse.pageWidgets.forEach {
                if (it is EmptySectionL) {
                    // A missing header or a null title leaves the toolbar title empty rather than
                    // keeping the default.
                    val title = it.header?.title ?: ""
                    setToolbarTitle(title)
                } else {
                    // Page widgets draw into the fragment's root view, not into the list;
                    // requireView() throws if the view is already gone.
                    it.render(requireView(), context as? ActionListener, null)
                }
            }
            // The adapter gets widgets, a list separate from pageWidgets, so page widgets are
            // never shown as list rows.
            quiltAdapter.setItems(sanResponse.widgets)
            ClevertapUtils.trackQuiltResponse(sanResponse)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): PriveRiaHomeFragment {
            val fragment = PriveRiaHomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getScreenTag(): String = "PriveRiaHomeFragment"

    lateinit var rv: RecyclerView
    lateinit var quiltAdapter: NestedAdapter
    /**
     * Created once for each fragment instance, so it outlives individual views and is only
     * cleared, never replaced.
     */
    private val disposables = CompositeDisposable()
    private var backStackListener: PriveRiaHomeBackStackListener? = null
}
