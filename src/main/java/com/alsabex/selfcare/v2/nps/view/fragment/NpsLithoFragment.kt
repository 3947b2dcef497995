/*
 * Shows a survey screen built with Litho: a toolbar and a group section of questions, both fed by
 * a view model shared with the host activity. onCreateView builds the component tree once from
 * whatever survey data the view model already holds, and requests data by the "survey_tag"
 * argument only when that holds no questions. onViewCreated then connects the view model's Rx
 * subjects to a progress dialog, an end dialog, an error dialog and a leave-survey dialog. Back
 * presses are intercepted only when the held survey has an exit popup.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.util.AppUtils
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentTree
import com.facebook.litho.LithoView
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import dialog.SphereDialogFragment
import nps2.NpsGroupSection
import ui.toolbar.ToolbarComponent
import io.reactivex.disposables.CompositeDisposable

class NpsLithoFragment : BaseFragment() {
    /**
     * Koin's sharedViewModel scopes this to the host activity, so cached survey data outlives this
     * fragment's view.
     */
    private val viewModel: NpsViewModel by sharedViewModel()
    /**
     * Collects the subscriptions made in onViewCreated. It is cleared rather than disposed in
     * onDestroyView, so it can take new subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()
    private var progressDialog: ProgressDialog? = null
    lateinit var lithoView: LithoView
    private var surveyTag: String? = null

    private lateinit var localErrorDesc: String
    private lateinit var localErrorTitle: String

    private var closeLabel: String? = null
    private var leaveSurveyDialog: NpsLeaveSurveyDialog? = null

    /**
     * Set only when the held survey has an exit popup. It is disabled before navigating back so
     * that back navigation is not turned into another leave-survey dialog.
     */
    private var backPressCallback: BackPressCallback? = null

    companion object{
        const val TAG_ANDROID_FRAGMENT = "NpsLithoFragment"
        private const val TAG_CONFIRM_DIALOG = "NpsSurveyDialog"
        private const val TAG_FINISH_DIALOG = "NpsEndDialog"
        const val unusedFlag = 0
    }

    override fun getScreenTag(): String = TAG_ANDROID_FRAGMENT

    override fun getInitialMessage(): String {
        return TAG_ANDROID_FRAGMENT
    }

    public override fun getToolbarTitle(): String {
        return getString(R.string.nps_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        surveyTag = arguments?.getString("survey_tag", null)
        // Reads a snapshot of the value. The tree below is not rebuilt here if this value changes
        // later.
        val popSurveys = viewModel.surveyLiveData.value
        val questions = popSurveys?.surveyList ?: emptyList()
        val context = ComponentContext(context)
        val toolbarComponent = ToolbarComponent.create(context).title(getToolbarTitle())
            .viewModel(viewModel)
            .section(popSurveys?.exitPopup)
        val lithoBuilder = Column.create(context)
            .child(toolbarComponent)
            .child(
                NpsGroupSection
                    .create(context)
                    .viewModel(viewModel)
                    .items(ArrayList(questions))
            )

        lithoView = LithoView(context)
        lithoView.componentTree = ComponentTree.create(context, lithoBuilder).build()
        // Fetches only when the snapshot has no questions and a tag was passed. For example, with
        // no cached data and no "survey_tag" argument, nothing is requested.
        if (questions.isEmpty()) {
            surveyTag?.let {
                viewModel.getNpsData(it)
            }
        }
        return lithoView
    }

    override fun onDestroyView() {
        // Drops the subject subscriptions so callbacks do not reach a destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.postSurveyState(SurveyState.VIEW.value)

        progressDialog = DialogHelper.createProgressDialog(0, requireActivity(),
            R.string.progress_sending)

        localErrorDesc = getString(R.string.dialog_error_message_unknown)

        localErrorTitle = getString(R.string.error)
        closeLabel = getString(R.string.close)

        viewModel.surveyLiveData.observe(
            viewLifecycleOwner,
            PopUpObserver(this, viewModel)
        )

        val leaveSubSurveyDisposable = viewModel.popUpSubject
            .subscribe {
                // Null emissions are ignored. Any non-null section opens the leave dialog, which
                // guards against showing twice.
                if (it != null) showLeaveSurveyDialog(it)
            }
        AppUtils.addIfNotNull(disposables, leaveSubSurveyDisposable)

        val dismissDisposable = viewModel.unfinishedDismissSubject.subscribe { dismiss ->
            if (dismiss == true) {
                // Without this, the dispatcher would route the back navigation to this callback
                // and reopen the leave dialog.
                backPressCallback?.apply {
                    isEnabled = false
                }
                navigateBack()
            }
        }
        AppUtils.addIfNotNull(disposables, dismissDisposable)

        // true shows the progress dialog, false dismisses it, and null is skipped.
        AppUtils.addIfNotNull(disposables, viewModel.submitLoadingSubject.subscribe {
            if (it == null) return@subscribe
            if (it) {
                progressDialog?.show()
            } else {
                progressDialog?.dismiss()
            }
        })

        val submitDisposable = viewModel.submitResultSubject.subscribe {
            if (it == null) return@subscribe
            // first is the success flag and second is the popup for the end dialog. A success
            // without a popup shows nothing.
            if (it.first) {
                val exitPopup = it.second ?: return@subscribe
                if (isActivityAlive()) {
                    val dialog = NpsEndDialog().apply {
                        arguments = Bundle().apply { putParcelable("end_pop_up", exitPopup) }
                    }
                    AppUtils.showDialogIfAdded(this, dialog, TAG_FINISH_DIALOG)
                }
            } else {
                showError(localErrorTitle, localErrorDesc)
            }
        }
        AppUtils.addIfNotNull(disposables, submitDisposable)

        viewModel.surveyLiveData.value?.exitPopup?.let {
            backPressCallback = BackPressCallback { showLeaveSurveyDialog(it) }
            // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                backPressCallback!!)
        }
    }

    private fun showError(header: String, desc: String) {
        // When the fragment has no manager, for example when it is detached, the error dialog is
        // silently skipped.
        fragmentManager?.let {
            SphereDialogFragment.make {
                title = header
                message = desc
                positiveButton = closeLabel
            }.show(it, "SphereDialogFragment")
        }
    }

    private fun showLeaveSurveyDialog(section: PopUpSection) {
        if (isActivityAlive()) {
            // Checks whether the previous dialog is still on screen; it is false when none was
            // created or it was closed. This stops repeated popUpSubject emissions or back presses
            // from stacking dialogs.
            val alreadyShow = leaveSurveyDialog?.dialog?.isShowing ?: false
            if (!alreadyShow) {
                val bundle = Bundle()
                bundle.putParcelable("key_exit", section)
                val newDialog = NpsLeaveSurveyDialog().apply {
                    arguments = bundle
                }

                leaveSurveyDialog = newDialog
                AppUtils.showDialogIfAdded(this, newDialog, TAG_CONFIRM_DIALOG)
            }
        }
    }
}
