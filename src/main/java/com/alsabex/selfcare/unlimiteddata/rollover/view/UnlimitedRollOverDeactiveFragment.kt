/*
 * Shows the screen for turning off unlimited data rollover. The inflated view is checked for its
 * required children and wrapped in the base layout, then a list of feedback questions is wired to
 * the view model. The question adapter and the deactivate button share viewModel.loadFailed, and
 * the view model's other LiveData open an info dialog, an error dialog or a popup carrying a
 * deeplink. That popup targets this fragment with request code 123, so its result comes back
 * through onActivityResult, which navigates through the FragmentFactory host captured in onAttach.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FragmentFactory
import app.util.AppUtils
import com.alsabex.api.model.account.PopupModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.google.android.material.textfield.TextInputEditText
import com.kddi.kdla.jp.R
import com.alsabex.selfcare.discover.movies.FragmentEventObserver
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import dialog.SphereDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.binding.RollOverBinding

class UnlimitedRollOverDeactiveFragment : BaseFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): UnlimitedRollOverDeactiveFragment {
            val fragment = UnlimitedRollOverDeactiveFragment()
            fragment.arguments = bundle
            return fragment
        }

        const val INITIAL_STATE = 0

        /**
         * A missing title or message falls back to the generic oops and unknown-error strings, so
         * a caller can pass just the text it has.
         */
        fun showInfoDialog(
            fragment: UnlimitedRollOverDeactiveFragment,
            title: String? = null, message: String? = null,
        ) {

            SphereDialogFragment.make {
                this.title = title ?: fragment.getString(R.string.oops)
                this.message = message ?: fragment.getString(R.string.dialog_error_message_unknown)
                this.positiveButton = fragment.getString(R.string.close)
            }.also { dialog ->
                AppUtils.showDialogIfAdded(fragment, dialog, "SphereDialogFragment")
            }
        }


        fun showDialogWithDeeplink(
            model: PopupModel?,
            fragment: UnlimitedRollOverDeactiveFragment,
        ) {
            // Any rollover popup that is still open is closed first, even when model is null and
            // nothing new is shown.
            if (fragment.dialog?.isShowing == true) {
                fragment.dialog?.dismiss()
            }
            if (model != null) {
                val dialog = SphereDialogFragment.make {
                    title = model.title
                    message = model.message
                    negativeButton = fragment.context?.getString(R.string.close)
                    // Without a button title, both buttons read close; the negative button reads
                    // close in every case.
                    if (model.buttonTitle == null) {
                        positiveButton = fragment.context?.getString(R.string.close)
                    } else {
                        positiveButton = model.buttonTitle
                    }
                    // The deeplink is carried in the dialog's extras under popup_extras, and
                    // onActivityResult reads it back under the same key from the x_base_bundle
                    // bundle in the result.
                    extras = Bundle().apply {
                        putString("popup_extras", model.deeplink)
                    }
                }
                dialog.setTargetFragment(fragment, 123)
                // Kept so that onActivityResult can dismiss this dialog when its result arrives.
                fragment.dialogFragment = dialog
                AppUtils.showDialogIfAdded(fragment, dialog, "SphereDialogFragment")
            }
        }
    }

    /**
     * Set in onViewCreated; reading it earlier throws because it is lateinit.
     */
    lateinit var viewAdapter: RolloverQuestionAdapter
    internal val viewModel: UnlimitedDataRollOverViewModel by viewModel()
    internal var popupInfo: UnlimitedDataRollOverResponse.PopupInfo? = null
    internal var dialog: UnlimitedRollOverPopupDialog? = null
    private var dialogFragment: SphereDialogFragment? = null
    /**
     * Set only when onCreateView finds every required view; otherwise that method throws before
     * assigning it.
     */
    internal var binding: RollOverBinding? = null
    /**
     * Stays null unless the hosting context implements FragmentFactory, and then the navigation
     * calls in onActivityResult are skipped.
     */
    private var listener: FragmentFactory? = null

    override fun getToolbarTitle(): String {
        return getString(R.string.rollover_deactivate_title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            123 -> {
                dialogFragment?.dismiss()
                // RESULT_OK (-1) and INITIAL_STATE (0) are different values, so at most one branch
                // runs. A confirmed popup opens its deeplink, while a result of 0 (also the value
                // of Activity.RESULT_CANCELED) pops this screen and asks the host for the fragment
                // of tab 17005.
                if (resultCode == Activity.RESULT_OK) {
                    data?.extras?.getBundle("x_base_bundle")?.apply {
                        getString("popup_extras")?.also { deeplink ->
                            listener?.onNavigate(deeplink, null)
                        }
                    }
                }
                if (resultCode == INITIAL_STATE) {
                    fragmentManager?.popBackStack()
                    listener?.createFragmentForTab(17005, true)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and not attached; the checked root is later handed to
        // inflateBaseLayout together with the real container.
        val view: View =
            inflater.inflate(R.layout.fragment_unlimited_rollover_deactivate, null, false)
        // Each required view is checked in turn; the first one missing is reported
        var missingId = R.id.etFeedback
        val etFeedback = view.findViewById<TextInputEditText>(R.id.etFeedback)
        if (etFeedback != null) {
            // The layout's root must be a ScrollView; any other root fails this cast before the
            // remaining checks run.
            val root = view as ScrollView
            missingId = R.id.terms
            if (view.findViewById<RecyclerView>(R.id.terms) != null) {
                missingId = R.id.tv_circles_infinite_deactivate
                if (view.findViewById<TextView>(R.id.tv_circles_infinite_deactivate) != null) {
                    missingId = R.id.tvDesc
                    if (view.findViewById<TextView>(R.id.tvDesc) != null) {
                        missingId = R.id.tvFeedbackTitle
                        if (view.findViewById<TextView>(R.id.tvFeedbackTitle) != null) {
                            binding = RollOverBinding(root, etFeedback)
                            return inflateBaseLayout(inflater, root, container, false, null)
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the first missing id, so the
        // exception names the exact view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val terms: RecyclerView = view.findViewById(R.id.terms)
        val tvTermsConditions: TextView = view.findViewById(R.id.tv_circles_infinite_deactivate)
        // POPUP_INFO is optional. Without it, tapping deactivate does nothing.
        popupInfo =
            arguments?.getSerializable("POPUP_INFO") as UnlimitedDataRollOverResponse.PopupInfo?
        val content: MutableList<String> =
            arrayOf(
                getString(R.string.rollover_feedback_desc_cb1),
                getString(R.string.rollover_feedback_desc_cb2)
            ).toMutableList()
        // The adapter shares the view model's loadFailed, so the rows and this screen react to the
        // same state. A ticked question goes to its own LiveData, not to the message popup.
        viewAdapter = RolloverQuestionAdapter(content, viewModel.loadFailed, MutableLiveData())

        // A vertical LinearLayoutManager lists the two question strings above as rows, in the
        // order given.
        terms.run {
            val mLayoutManager = LinearLayoutManager(activity)
            setLayoutManager(mLayoutManager)
            adapter = viewAdapter
        }

        viewModel.loadFailed.observe(viewLifecycleOwner) {
            // Deactivate is enabled only while every question is ticked.
            tvTermsConditions.isEnabled = it
        }

        viewModel.messageLiveData.observe(viewLifecycleOwner) { message ->
            showInfoDialog(this, message = message)
        }

        // Deactivate: the feedback checked, then the confirm sheet that unsubscribes.
        tvTermsConditions.setOnClickListener(DispatchClickListener(10, this))

        // Panning keeps the focused feedback field visible above the keyboard without resizing the
        // layout. The mode is set on the activity's window, so it stays in effect after this
        // fragment leaves.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Each popup model from the view model replaces any open rollover popup through
        // showDialogWithDeeplink.
        viewModel.popupLiveData.observe(viewLifecycleOwner) {
            showDialogWithDeeplink(it, this)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner, FragmentEventObserver(this, 8))
        // Logged each time the view is created.
        AnalyticsTracker.logEvent(
            R.string.rollover_instrumentation_9,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.unlimitedDataRollover,
            null, null
        )
    }

    /** The error popup of a failed deactivation (FragmentEventObserver case 8). */
    fun showErrorDialog(title: String? = null, message: String?) = showInfoDialog(this, title, message)

    /**
     * The initial message and the screen tag return the same view model key string.
     */
    override fun getInitialMessage(): String = "unlimitedDataRollOverViewModel"

    override fun getScreenTag(): String {
        return "unlimitedDataRollOverViewModel"
    }
}
