/*
 * Shows subscription widgets in a vertical list driven by ManageSubscriptionsViewModel.
 * onViewReady binds the list, installs an adapter built from the view model and asks for a first
 * Refresh with false. It asks for another Refresh with true each time NclDashboardChanged is
 * observed, and forwards every action from the view model to the host if the host is an
 * ActionListener. Load states reach handleData, where only a Success changes the list. onAttach
 * must run before actions arrive for them to reach the host, and onDestroyView ends the action
 * subscription.
 */
package com.alsabex.selfcare.v2.shop.view

import app.actions.RefreshJuiceSubscriptionsHandler
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.quilt.adapter.QuiltAdapter
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.kddi.kdla.jp.R
import app.ui.binding.RecyclerViewBaseBinding
import events.NclDashboardChanged
import app.dispatch2.ActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import app.util.AppUtils
import app.util.AppUtils.Companion.createWadapterSet
import app.viewmodel.BaseActionViewModel
import io.reactivex.disposables.CompositeDisposable

class ManageSubscriptionsFragment : MVVMBaseFragmentV2() {

    private lateinit var binding: RecyclerViewBaseBinding
    /**
     * Set only in onAttach; it stays null when the host does not implement ActionListener, and
     * then actions are dropped.
     */
    private var listener: ActionListener? = null
    private val subscriptionsViewModel: ManageSubscriptionsViewModel by koinViewModel()
    override fun getLayoutResId(): Int = R.layout.fragment_manage_subscriptions
    override fun getViewModel(): BaseActionViewModel<*, *> = subscriptionsViewModel
    override fun getScreenTag(): String = "ManageSubscriptionsFrag"
    /**
     * Cleared rather than disposed in onDestroyView, because a disposed CompositeDisposable would
     * reject the subscription added for the next view.
     */
    private val disposables = CompositeDisposable()

    override fun getInitialMessage(): String = "ManageSubscriptionsFrag"

    companion object {
        fun newInstance(args: Bundle) = ManageSubscriptionsFragment().apply { arguments = args }
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshEnabled(true)
        setToolbarVisible2(false)
        showDialog = true

        // The layout is inflated into the base container; bind to its first child.
        val contentContainer = view.findViewById<View>(R.id.content_container) as ViewGroup
        // handleData reads this lateinit binding, so load states must only be handled after
        // onViewReady has run.
        binding = RecyclerViewBaseBinding.bind(contentContainer.getChildAt(0))

        // handleData casts this adapter to QuiltAdapter, so the set created here has to be of that
        // type.
        val wadapterSet = AppUtils.createWadapterSet(subscriptionsViewModel)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = wadapterSet
        }

        // The first request passes false, while refreshes triggered by dashboard changes pass
        // true.
        subscriptionsViewModel.onViewEvent(ManageSubscriptionsViewModel.ViewEvent.Refresh, false)

        // Observed with the view as the lifecycle owner, so the refresh handler follows the view's
        // lifecycle.
        NclDashboardChanged.of(this).observe(RefreshJuiceSubscriptionsHandler {
            subscriptionsViewModel.onViewEvent(ManageSubscriptionsViewModel.ViewEvent.Refresh, true)
        }, viewLifecycleOwner)

        // Each emitted action goes to the host listener with null as its second argument.
        AppUtils.addIfNotNull(
            disposables,
            subscriptionsViewModel.actions().subscribe { listener?.onActionResult(it, null) }
        )
    }

    override fun onDestroyView() {
        // The actions subscription ends with the view; onViewReady subscribes again for a new one.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Loading states of both types leave the list as it is, and Success replaces all items with
     * the response widgets. Failure and any other state match no branch, so the list keeps its
     * last content.
     */
    override fun <T> handleData(loadState: T) {
        when (loadState) {
            is ManageSubscriptionsViewModel.LoadState.Loading -> Unit
            is ShopApiNoopDelegate.LoadState.Loading -> Unit
            is ManageSubscriptionsViewModel.LoadState.Success ->
                (binding.recyclerView.adapter as QuiltAdapter).setItems(loadState.response.widgets)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the context is not an ActionListener.
        listener = context as? ActionListener
    }
}
