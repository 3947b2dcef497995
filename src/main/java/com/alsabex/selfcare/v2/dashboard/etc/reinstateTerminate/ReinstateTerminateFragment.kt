/*
 * Shows a plan's reinstate and terminate options and runs both actions through confirmation
 * dialogs and a view model. Each confirmation dialog is targeted at this fragment with a request
 * code, and onActivityResult turns a positive answer into a view-model action: terminate sends
 * Submit and reinstate sends LoadStatus. The view model's uiState feeds handleViewState, which
 * rebuilds the list, shows an error, or shows a success dialog whose result asks the hosting
 * FragmentFactory for another screen. With the x-headless argument no view is created and only the
 * terminate flow runs, either at once or after confirmation.
 */
package com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateViewModel.Action2
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateViewModel.UiState
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment
import app.ui.FragmentFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.ClickTracker
import app.util.AppUtils

class ReinstateTerminateFragment : MVVMBaseFragment() {

    /**
     * Used by both the headless path and the terminate button, so both share one tag-based lookup.
     * The returned dialog is stored in terminateDialog so that onActivityResult can dismiss it.
     */
    object TerminateDialogHelper {
        fun show(context: Context, fm: FragmentManager, target: Fragment): SphereDialogFragment {
            val tag = "ConfTerminate"
            // An existing dialog with this tag is reused so a second tap or a recreated fragment
            // shows no duplicate; only a new one gets the target and request code and is shown.
            var dialog = fm.findFragmentByTag(tag) as SphereDialogFragment?
            if (dialog == null) {
                dialog = SphereDialogFragment.make {
                    title = context.getString(R.string.title_confirm_terminate)
                    message = context.getString(R.string.msg_confirm_terminate)
                    positiveButton = context.getString(R.string.ncl_reward_confirm)
                    negativeButton = context.getString(R.string.rate_dialog_no_thanks)
                }
                // Setting the target and TERMINATE_CODE is what routes this dialog's answer to the
                // TERMINATE_CODE branch of onActivityResult.
                dialog?.setTargetFragment(target, TERMINATE_CODE)
                dialog?.show(fm, tag)
            }
            return dialog!!
        }
    }

    /**
     * Koin's viewModel delegate resolves this lazily, scoped to this fragment.
     */
    private val reinstateViewModel: ReinstateTerminateViewModel by viewModel()

    /**
     * Set in onViewCreated; handleViewState rewrites its items and group boundaries on every
     * Details state.
     */
    lateinit var adapter: ItemAdapter

    lateinit var btnReinstate: android.widget.Button
    lateinit var btnTerminate: android.widget.Button
    lateinit var rvPlanDetails: RecyclerView

    /**
     * The host activity when it implements FragmentFactory, otherwise null, in which case the
     * success follow-up does nothing.
     */
    var callbacks2: FragmentFactory? = null
    /**
     * Holds the last dialogs shown, so onActivityResult can dismiss each one after acting on its
     * answer.
     */
    var terminateDialog: SphereDialogFragment? = null
    var reinstateDialog: SphereDialogFragment? = null
    /**
     * Stops a second onCreateView on the same instance from adding another observer or running the
     * terminate flow again.
     */
    private var headlessStarted = false


    override fun getInitialMessage(): String {
        return "RTFragment"
    }

    override fun getScreenTag(): String {
        return "RTFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.title_reinstate)
    }

    override fun getViewModel(): ReinstateTerminateViewModel {
        return reinstateViewModel
    }

    /**
     * Only RESULT_OK runs the view-model action, but the dialog is dismissed for any result. For
     * SUCCESS_CODE the follow-up screen is requested whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            TERMINATE_CODE -> {
                if (resultCode == Activity.RESULT_OK) getViewModel().handleAction(Action2.Submit)
                terminateDialog?.dismiss()
            }
            REINSTATE_CODE -> {
                if (resultCode == Activity.RESULT_OK) getViewModel().handleAction(Action2.LoadStatus)
                reinstateDialog?.dismiss()
            }
            SUCCESS_CODE -> {

                // Whichever button closed the success dialog, the host is asked to create the
                // follow-up fragment with kick=true in its arguments.
                val extra = bundleOf("kick" to true)
                callbacks2?.createFragment(3001, false, extra)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because as? is used, the cast gives null instead of throwing when the host does not
        // implement FragmentFactory.
        callbacks2 = context as? FragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Both flags are false when there are no arguments or the key is missing, since
        // Bundle.getBoolean returns false for an absent key.
        val mode2 = arguments?.getBoolean("x-headless") ?: false
        val autoTerminate = arguments?.getBoolean("x-insta-terminate") ?: false

        if (mode2) {

            if (!headlessStarted) {
                headlessStarted = true
                // The fragment itself is the owner here because a headless fragment has no view
                // lifecycle, so this observer lasts until the fragment is destroyed.
                getViewModel().uiState.observe(this) { handleViewState(this, it) }
                // With x-insta-terminate the submit is sent once, without asking for confirmation.
                if (autoTerminate) { if (savedInstanceState == null) getViewModel().handleAction(Action2.Submit) } else {
                    // Otherwise the confirmation dialog is shown, and its answer arrives under
                    // TERMINATE_CODE, just as it does for the button.
                    terminateDialog = TerminateDialogHelper.show(requireContext(), requireFragmentManager(), this)
                }
            }

            // A null view means onViewCreated is not called, so the list, the buttons and the
            // Refresh request are never set up.
            return null
        }
        val bindings = inflater.inflate(R.layout.fragment_reinstate_terminate, container, false)
        // The inflated layout and the view model go to the base class's createView, and its return
        // value becomes this fragment's view.
        return createView(inflater, bindings, container, getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvPlanDetails = view.findViewById(R.id.rvPlanDetails)
        btnReinstate = view.findViewById(R.id.btnReinstate)
        btnTerminate = view.findViewById(R.id.btnTerminate)

        adapter = ItemAdapter {
            ImageLoader.with(this)
        }

        rvPlanDetails.adapter = adapter
        rvPlanDetails.layoutManager = LinearLayoutManager(requireContext())
        // Turns off nested scrolling so the list takes no part in nested scroll dispatch with an
        // enclosing scrolling parent.
        rvPlanDetails.isNestedScrollingEnabled = false
        rvPlanDetails.addItemDecoration(ItemSpacingDecoration(adapter))

        btnReinstate.setOnClickListener { onReinstateClick(this, it) }

        btnTerminate.setOnClickListener {
            // This uses the same helper as the headless path, so a dialog already showing under
            // the tag is reused and not stacked.
            terminateDialog = TerminateDialogHelper.show(requireContext(), requireFragmentManager(), this)
        }

        // The loading flags are set before Refresh is sent. The observer is attached to
        // viewLifecycleOwner, so it is removed when the view is destroyed and a recreated view
        // gets exactly one.
        getViewModel().apply {
            hasLoaded.value = true
            isInitialLoading.value = true
            isFirstVisit.value = false
            handleAction(Action2.Refresh)
            uiState.observe(viewLifecycleOwner) { handleViewState(this@ReinstateTerminateFragment, it) }
        }
    }

    companion object {
        /**
         * These codes route dialog answers in onActivityResult, so the three values must stay
         * distinct.
         */
        const val TERMINATE_CODE = 2002
        const val REINSTATE_CODE = 2001
        const val SUCCESS_CODE = 2003

        /**
         * The click is tracked first. A newly made dialog gets REINSTATE_CODE as its target, and
         * the dialog is stored in reinstateDialog so the REINSTATE_CODE branch can dismiss it.
         */
        fun onReinstateClick(fragment: ReinstateTerminateFragment, view: View) {
            ClickTracker.trackClick(view)
            val context = fragment.requireContext()
            val fm = fragment.requireFragmentManager()
            val tag = "ConfReinstate"
            var dialog = fm.findFragmentByTag(tag) as SphereDialogFragment?
            if (dialog == null) {
                dialog = SphereDialogFragment.make {
                    title = context.getString(R.string.title_confirm_reinstate)
                    message = context.getString(R.string.msg_confirm_reinstate)
                    positiveButton = context.getString(R.string.ncl_reward_confirm)
                    negativeButton = context.getString(R.string.rate_dialog_no_thanks)
                }
                dialog.setTargetFragment(fragment, REINSTATE_CODE)
            }
            dialog.show(fm, tag)
            fragment.reinstateDialog = dialog
        }

        /**
         * Both observers call this: the headless one owned by the fragment and the view one owned
         * by viewLifecycleOwner. A state not matched below does nothing.
         */
        fun handleViewState(fragment: ReinstateTerminateFragment, state: UiState) {

            when (state) {

                is UiState.Failure -> {
                    fragment.showExceptionDialog(null, state.error)
                }
                is UiState.Details -> {
                    // A Details state with null data leaves the list, and its old items,
                    // unchanged.
                    state.details.data?.run {

                        val adapter = fragment.adapter

                        // The list is rebuilt from scratch each time, so both boundaries are reset
                        // to 0 before counting starts again.
                        adapter.items.clear()
                        adapter.firstGroupEnd = 0
                        adapter.secondGroupStart = 0

                        // Adds a header and one icon row per item, counting them in firstGroupEnd:
                        // a title plus 3 items gives 4.
                        firstSection?.run {
                            adapter.items.add(ItemAdapter.ListItem.TextItem(title, true))
                            adapter.firstGroupEnd++
                            items?.forEach {

                                adapter.items.add(ItemAdapter.ListItem.IconItem(it.text, it.icon))
                                adapter.firstGroupEnd++
                            }
                        }

                        secondSection?.run {
                            adapter.items.add(ItemAdapter.ListItem.TextItem(title, true))
                            // The second header is also counted in firstGroupEnd, so with 4
                            // first-section rows it becomes 5. With no first section it becomes 1.
                            adapter.firstGroupEnd++
                            adapter.secondGroupStart = adapter.firstGroupEnd
                            items?.forEach {

                                adapter.items.add(ItemAdapter.ListItem.TextItem(it.text, false))
                                // secondGroupStart starts at firstGroupEnd and grows once per
                                // item, so 5 plus 2 items gives 7, the index just past the last
                                // row of the second section.
                                adapter.secondGroupStart++
                            }
                        }

                        // Footer text is added as a plain row after both groups and counted in
                        // neither boundary. A null footer or null text adds nothing.
                        footer?.run {
                            text?.run {
                                adapter.items.add(ItemAdapter.ListItem.TextItem(this, false))
                            }
                        }

                        // notifyDataSetChanged is used because the whole list was replaced.
                        adapter.notifyDataSetChanged()
                    }
                }

                is UiState.Success -> {
                    val success = state.result
                    // A new dialog is built for each Success state. Its title falls back to the
                    // generic success string when the result has none.
                    val dialog = SphereDialogFragment.make {
                        title = success.title ?: fragment.getString(R.string.success)
                        message = success.message
                        positiveButton = fragment.getString(R.string.ok)
                    }
                    // Targeting SUCCESS_CODE makes closing this dialog run the follow-up branch in
                    // onActivityResult.
                    dialog.setTargetFragment(fragment, SUCCESS_CODE)
                    AppUtils.showDialogIfAdded(fragment, dialog, "DlgSuccess")
                }
            }
        }
    }

}
