/*
 * Shows the 5G dashboard as widgets driven by FiveGViewModel. onViewReady sets up the list adapter
 * and forwards view-model actions to the host ActionListener. It also registers a
 * BackStackListener and a settings-popup observer, and both reload the screen by dispatching
 * Loading. handleData takes loaded results, sets the toolbar title, renders page widgets onto the
 * root view and fills the list. onDestroyView undoes the subscription and the listener
 * registration.
 */
package com.alsabex.selfcare.v2._5g.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ActionListener
import app.quilt.widget.EmptySectionL
import rxutil.addIfNotNull
import app.util.AppUtils.Companion.createWadapterSet
import app.viewmodel.BaseActionViewModel
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable
import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter

class _5gDashboardFragment : MVVMBaseFragmentV2() {
    private lateinit var rv: RecyclerView
    private lateinit var quiltAdapter: NestedAdapter

    /**
     * Internal so that BackStackListener can dispatch reloads on it.
     */
    internal val viewModel by viewModel<FiveGViewModel>()
    /**
     * Scoped to the host activity, so the settingsPopup signal can come from outside this
     * fragment.
     */
    private val telcoViewModel by sharedViewModel<DashBoardApiViewModel>()

    private val disposables = CompositeDisposable()

    /**
     * Kept so that onDestroyView can unregister the same instance it added.
     */
    private var backStackListener: BackStackListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_quiltv2
    }

    override fun getViewModel(): BaseActionViewModel<*, *> {
        return viewModel
    }

    override fun onViewReady(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setSwipeRefreshEnabled(true)
        setToolbarVisible2(true)
        showErrorLayout = true

        initToolbarNavigation()
        setToolbarBackIcon()

        rv = view.findViewById(R.id.rv)
        quiltAdapter = createWadapterSet(viewModel)

        rv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = quiltAdapter
        }

        // Each emitted action goes to the context with this screen's tag as the source. If the
        // context is not an ActionListener, the action is dropped.
        disposables.addIfNotNull(
            viewModel.observeActions()
                .subscribe { action ->
                    val args =
                        Bundle().apply {
                            putString("tag", getScreenTag())
                        }

                    (context as? ActionListener)?.onActionResult(action, args)
                },
        )

        // this code is for handling back stack
        val listener = BackStackListener(BackStackListener.DASHBOARD_5G, this@_5gDashboardFragment)
        backStackListener = listener
        // Added on every onViewReady and removed in onDestroyView, so a recreated view does not
        // pile up duplicate listeners.
        parentFragmentManager.addOnBackStackChangedListener(listener)

        // Any emission reloads the screen, whatever its value. Observing with viewLifecycleOwner
        // stops the observer when the view is destroyed.
        telcoViewModel.settingsPopup.observe(viewLifecycleOwner) {
            viewModel.dispatch(FiveGViewModel.UiState.Loading, false)
        }
    }

    /**
     * Only Result2.Success is handled; other response types match no branch and are ignored.
     */
    override fun <T> handleData(response: T) {
        when (response) {
            is FiveGViewModel.Result2.Success -> {
                val data = response.quiltResponse

                // pageWidgets are rendered straight onto the root view or used for the title,
                // while data.widgets below fill the recycler list.
                data.pageWidgets.forEach {
                    when (it) {
                        is EmptySectionL -> {
                            // A missing header or title sets an empty toolbar title instead of
                            // null.
                            val title = it.header?.title ?: ""
                            setToolbarTitle(title)
                        }
                        else -> {
                            val args =
                                Bundle().apply {
                                    putString("tag", getScreenTag())
                                }

                            // requireView throws if no view exists, so results must arrive between
                            // onViewReady and onDestroyView.
                            it.render(requireView(), context as? ActionListener, args)
                        }
                    }
                }

                quiltAdapter.setItems(data.widgets)

                //send clevertap event
                ClevertapUtils.trackQuilt(data);
            }
        }
    }

    override fun getScreenTag(): String {
        return "_5gDashboardFragment"
    }

    override fun getInitialMessage(): String {
        return "_5gDashboardFragment"
    }

    override fun onDestroyView() {
        // clear disposes the subscription but leaves the container usable, so a recreated view can
        // add a new one.
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * A null args bundle is stored as is, leaving the fragment without arguments.
         */
        fun newInstance(args: Bundle?) = _5gDashboardFragment().apply { arguments = args }
    }
}
