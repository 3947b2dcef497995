/*
 * Shows a list of reward items in a RecyclerView and reacts to what the user does with them.
 * onCreateView checks the layout and builds the binding. onViewCreated sets up the adapter and the
 * observers. onResume asks the view model for the rewards page, and each new page is mapped into
 * items again for the adapter. Popups and errors open a SphereDialogFragment with target request
 * code 1001, and a deeplink stored in it is read back in onActivityResult. onStop tells the
 * activity's shared DashBoardViewModel to subscribe to the dashboard.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import analytics.AnalyticsTracker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.ui.FragmentFactory
import app.ui.binding.RefreshLayoutBinding
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import app.deeplink.NavigationListener
import dialog.SphereDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppUtils.Companion.showDialogIfAdded as showDialogFragment

class CirclesInfiniteManageFragment : BaseFragment(), CirclesInfiniteAdapter2.ItemClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only when the host context implements FragmentFactory. If it stays null, deeplinks
     * returned from dialogs are dropped without navigating.
     */
    private var callbacks: FragmentFactory? = null
    internal val viewModel: CirclesInfiniteViewModel by viewModel()
    internal lateinit var viewAdapter: CirclesInfiniteAdapter2
    /**
     * Assigned in onCreateView. onViewCreated reads binding.refreshLayout, so it must not run
     * before onCreateView.
     */
    internal lateinit var binding: RefreshLayoutBinding
    /**
     * Holds the last TermsRowView opened from an item click, and is replaced on every click.
     */
    internal var popupDialog: TermsRowView? = null

    class Factory {
        /**
         * A null bundle leaves the fragment with no arguments.
         */
        fun newInstance(bundle: Bundle?) = CirclesInfiniteManageFragment().apply {
            arguments = bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent. inflateBaseLayout later places the result into the base
        // layout.
        val contentView = inflater.inflate(R.layout.fragment_manage_circles_infinite, null, false)
        // Every required child must be present; otherwise report the first missing id
        var missingId = R.id.circles_infinite_activate
        // missingId moves forward just before each lookup, so the throw names the view that
        // failed. For example, if the RecyclerView is found but the progress bar is not, missingId
        // is R.id.progressBar when the exception is built.
        if (ViewBindings.findChildViewById<RecyclerView>(contentView, R.id.circles_infinite_activate) != null) {
            missingId = R.id.progressBar
            if (ViewBindings.findChildViewById<ProgressBar>(contentView, R.id.progressBar) != null) {
                missingId = R.id.refreshView
                val refreshLayout =
                    ViewBindings.findChildViewById<SwipeRefreshLayout>(contentView, R.id.refreshView)
                if (refreshLayout != null) {
                    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                    binding = RefreshLayoutBinding(contentView as ConstraintLayout, refreshLayout)
                    return inflateBaseLayout(inflater, binding.root, container, false, null)
                }
            }
        }
        // getResourceName gives the full "package:id/name" form for the message.
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory)
            callbacks = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.lifeCycle(R.string.xp_dashboard_visit, UserAction.viewLoaded, ViewIdentifierType.unlimitedXP)
        ClevertapUtils.trackEvent(R.string.ct_unlimited_xp, null)
        // The adapter starts with whatever rewardsPage holds right now, which can be null before
        // the first load in onResume.
        viewAdapter = CirclesInfiniteAdapter2(
            CirclesInfiniteMapper.buildItems(viewModel.rewardsPage.value).items,
            this, requireContext()
        )

        view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.circles_infinite_activate)
            .apply {
                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
                adapter = viewAdapter
            }
        // The emitted value is ignored. The observer reads rewardsPage.value again, maps it and
        // swaps the adapter's items.
        viewModel.rewardsPage.observe(viewLifecycleOwner) {
            CirclesInfiniteMapper.buildItems(viewModel.rewardsPage.value).run {
                viewAdapter.setPopups(this.items)
            }
        }

        // Needs binding, which onCreateView has already assigned.
        binding.refreshLayout.setOnRefreshListener(RefreshListener(this))
        viewModel.progressState.observe(
            viewLifecycleOwner,
            ProgressVisibilityObserver(view, this)
        )

        // Null emissions are skipped. A null or blank title falls back to the generic dialog with
        // all default texts. Otherwise the button reads "subscribe" only when a deeplink exists,
        // and "close" when it does not.
        viewModel.buyPopup.observe(viewLifecycleOwner) {
            it?.let {
                if (it.title.isNullOrBlank()) {
                    showInfoDialogOptional(this)
                } else {
                    showInfoDialog(
                        it.title,
                        it.message,
                        if (!it.deeplink.isNullOrEmpty()) getString(R.string.subscribe) else null,
                        it.deeplink,
                    )
                }
            }
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            showInfoDialog(null, it.toString(), null, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the page reloads after dialogs or other screens close.
        viewModel.getRewardsPage()
    }

    /**
     * Any null argument is replaced by a string resource: oops, unknown error, or close. The
     * builder only gathers values, which are copied into the new dialog's arguments. The deeplink
     * travels in extras under "popup_deeplink", merged in by putAll.
     */
    fun showInfoDialog(dialogTitle: String?, dialogMessage: String?, btnTitle: String?, deeplink: String?) {
        val builder = SphereDialogFragment.Companion.Builder()
        builder.apply {
            title = dialogTitle ?: getString(R.string.oops)
            message = dialogMessage ?: getString(R.string.dialog_error_message_unknown)
            positiveButton = btnTitle ?: getString(R.string.close)
            extras = Bundle().apply { putString("popup_deeplink", deeplink) }
        }
        val dialog = SphereDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("x_title", builder.title)
            putString("x_pos_btn", builder.positiveButton)
            putString("x_neg_btn", builder.negativeButton)
            putString("x-msg", builder.message)
            putAll(builder.extras)
        }
        // Request code 1001 sends the dialog's result to onActivityResult, which handles that
        // code.
        dialog.setTargetFragment(this@CirclesInfiniteManageFragment, 1001)
        showDialogFragment(this, dialog, "SphereDialogFragment")
    }

    /**
     * Error dialogs never carry a button label or a deeplink.
     */
    fun showError(title: String? = null, body: String?) = showInfoDialog(title, body, null, null)

    /**
     * Calls showInfoDialog on the given fragment, not on this. The buyPopup observer passes this
     * fragment.
     */
    fun showInfoDialogOptional(
        fragment: CirclesInfiniteManageFragment,
        dialogTitle: String? = null,
        dialogMessage: String? = null
    ) = fragment.showInfoDialog(dialogTitle, dialogMessage, null, null)

    override fun getScreenTag() = "CirclesInfiniteManageFragment"
    override fun getInitialMessage() = "CirclesInfiniteManageFragment"
    override fun getToolbarTitle() = getString(R.string.unlimited_data_plus)

    override fun onItemClick(
        popupInfo: CirclesInfiniteManageModel.PopupInfo,
        type: String
    ) {
        // When validation is required, the validation dialog appears instead of the terms popup.
        if (ValidationDialogs.isValidationRequired()){
            ValidationDialogs.showInfoDialog(context)
        }
        else {
            val ft = childFragmentManager.beginTransaction()
            var prevDialog =
                childFragmentManager.findFragmentByTag("UnlimitedRollOverConfirmDialogFragment")
            if (prevDialog != null) {
                ft.remove(prevDialog)
            }
            ft.addToBackStack(null)
            // The terms popup gets the clicked popup info, the shared view model and the type
            // string.
            val dialog = TermsRowView(requireContext(), popupInfo, viewModel, type)
            dialog.show()
            popupDialog = dialog
        }
    }


    @Suppress("NestedBlockDepth")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled. Any other result code is ignored and does not reach super.
        if (resultCode == Activity.RESULT_OK) {
            (fragmentManager?.findFragmentByTag("SphereDialogFragment") as? DialogFragment)?.dismiss()
            when (requestCode) {
                1001 -> {
                    // The deeplink is read from the nested "x_base_bundle" bundle. Navigation
                    // happens only when both the deeplink and callbacks are present.
                    data?.extras?.getBundle("x_base_bundle")?.getString("popup_deeplink")
                        ?.let {
                            callbacks?.let { fragFactory ->
                                NavigationListener.NavigationHelper.navigate(fragFactory, it, null)
                            }
                        }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onStop() {
        // The view model comes from the activity scope, so it is shared with other fragments of
        // that activity. The factory with the injected repository is used only if no instance
        // exists yet. subscribeDashboard is called before super.onStop.
        val dashboardRepository: DashboardRepository by inject()
        val factory = DashBoardViewModel.DashBoardViewModelFactory(dashboardRepository)
        ViewModelProviders.of(requireActivity(), factory).get(DashBoardViewModel::class.java)
            .subscribeDashboard()
        super.onStop()
    }
}
