/*
 * Shows a details page for one member, identified by the MEMBERS_SIN argument, using widgets from
 * the view model's widget-list response. Page-level widgets draw onto the fragment's root view,
 * while list widgets go into a RecyclerView adapter. View model actions are forwarded to the
 * hosting context when it implements ActionListener. The Rx subscription and the back-stack
 * listener are registered in onViewReady and released in onDestroyView.
 */
package com.alsabex.selfcare.v2.priveria.view

import app.dispatch2.ActionListener
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.FragmentChangeObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import com.kddi.kdla.jp.R
import rxutil.addIfNotNull
import app.util.AppUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import io.reactivex.disposables.CompositeDisposable

class PriveRiaDetailsFragment : MVVMBaseFragmentV2() {

    /**
     * detailsViewModel delegates to this same Lazy, so both properties resolve to one instance.
     */
    internal val viewModel: Lazy<PriveRiaViewModel> = viewModel()
    private val detailsViewModel: PriveRiaViewModel by viewModel

    override fun getLayoutResId() = R.layout.fragment_quiltv2

    private val disposables = CompositeDisposable()
    private lateinit var recyclerView: RecyclerView
    private lateinit var quiltAdapter: NestedAdapter
    lateinit var childSIN: String
    private var backStackListener: PriveRiaDetailsBackStackListener? = null

    private val dashBoardViewModel: DashBoardApiViewModel by sharedViewModel()

    override fun getScreenTag() = ""

    override fun getViewModel() = detailsViewModel

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshEnabled(false)
        setToolbarVisible2(true)
        showErrorLayout = true
        initToolbarNavigation()
        setToolbarBackIcon()

        // requireArguments throws when no bundle was set, and the !! throws when the bundle lacks
        // the MEMBERS_SIN key.
        childSIN = requireArguments().getString("MEMBERS_SIN")!!
        recyclerView = view.findViewById(R.id.rv)
        quiltAdapter = AppUtils.createWadapterSet(detailsViewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = quiltAdapter
        // An action is dropped when the context does not implement ActionListener.
        val subscription = detailsViewModel.observeActions().subscribe {
            (context as? ActionListener)?.onActionResult(it, null)
        }
        disposables.addIfNotNull(subscription)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not register a duplicate.
        dashBoardViewModel.settingsPopup.observe(viewLifecycleOwner, FragmentChangeObserver(this, 3))

        // The listener is kept in a field so onDestroyView can remove exactly this instance.
        backStackListener = PriveRiaDetailsBackStackListener(this).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        // Removing the listener stops parentFragmentManager from notifying it after the view is
        // gone.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        // clear disposes the subscription but leaves the composite usable, so it can be filled
        // again on the next onViewReady.
        disposables.clear()
        super.onDestroyView()
    }

    override fun <T> handleData(responseObj: T) {
        when(responseObj) {
            is PriveRiaViewModel.PriveRiaState.DetailsLoaded -> {
                // Page widgets render against requireView, so this branch expects the view to
                // exist when the state arrives.
                responseObj.quiltResponse.pageWidgets.forEach {
                    it.render(requireView(), context as? ActionListener, null)
                }

                quiltAdapter.setItems(responseObj.quiltResponse.widgets)

                ClevertapUtils.trackQuiltResponse(responseObj.quiltResponse)
            }
        }
    }

    override fun getInitialMessage() = "PriveRiaDetailsFragment"

    companion object Factory {

        const val NO_CONTENT_CODE = 0

        /**
         * The bundle must carry MEMBERS_SIN, otherwise onViewReady throws.
         */
        fun newInstance(bundle: Bundle?) = PriveRiaDetailsFragment().apply {
            arguments = bundle
        }
    }
}
