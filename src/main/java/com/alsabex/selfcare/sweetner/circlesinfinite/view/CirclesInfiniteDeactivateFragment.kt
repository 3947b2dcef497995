/*
 * Shows a deactivation screen whose texts and term rows come from a remote config form, and lets
 * the user either unsubscribe or switch to the add-ons tab. The term rows and both buttons share
 * the view model's flag state, so one value drives the list and enables or disables the buttons. A
 * deactivate click sends the typed feedback and combo id to the view model. Its popup, pending,
 * progress and error streams then drive the dialogs, the progress bar and error handling.
 * Confirming a dialog asks the view model for the rewards page and opens tab 1001.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FragmentFactory
import com.alsabex.fbrc.DeactivationFormRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class CirclesInfiniteDeactivateFragment : BaseFragment(),
        CustomDialog.DialogConfig.DialogListener, CirclesInfiniteAdapter.ActionListener {

    /**
     * Starts empty and is set from params in onParamsChanged or from arguments in onViewCreated; a
     * missing key leaves an empty string, which is still sent on deactivate.
     */
    internal var comboId = ""
    internal var premiumProductId = ""
    internal val viewModel: CirclesInfiniteViewModel by viewModel()
    /**
     * Lazy, so the helper is created on the first value read in onViewCreated and the second read
     * there reuses the same instance.
     */
    private val remoteConfig = lazy {
        FirebaseHelper.create(DeactivationFormRC::class.java)
    }

    /**
     * Stays null when the host context is not a FragmentFactory; both navigation calls then do
     * nothing.
     */
    private var listener: FragmentFactory? = null
    private lateinit var viewAdapter: CirclesInfiniteAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FragmentFactory
    }

    override fun getInitialMessage(): String = "CirclesInfiniteDeactivateFragment"

    override fun getToolbarTitle(): String =
            getString(R.string.circles_infinite_deactivate_title)

    override fun getScreenTag(): String {
        return "CirclesInfiniteDeactivateFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_circles_infinte_deactivate, container, false)
        return inflateBaseLayout(inflater, view, container, false, null)
    }

    override fun onParamsChanged() {
        params?.apply {
            // Params are applied only when the bundle has entries, so an empty bundle keeps the
            // current ids.
            if (!isEmpty) {
                comboId = getString("combo_id") ?: ""
                premiumProductId = getString("premium_product_id") ?: ""
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvDesc = view.findViewById<TextView>(R.id.tvDesc)
        val terms = view.findViewById<RecyclerView>(R.id.terms)
        val etFeedback = view.findViewById<EditText>(R.id.etFeedback)
        val feedbackTitle = view.findViewById<TextView>(R.id.tvFeedbackTitle)
        val tvDeactivate = view.findViewById<TextView>(R.id.tv_circles_infinite_deactivate)
        val tvDowngrade = view.findViewById<TextView>(R.id.tv_circles_infinite_downgrade)
        val pb = view.findViewById<ProgressBar>(R.id.progress_bar_deactivate)

        // Analytics
        AnalyticsTracker.post(R.string.xp_deactivation_visit, UserAction.viewLoaded, ViewIdentifierType.unlimitedXP)

        // Get deactivation form FBRC
        val deactivationForm = remoteConfig.value.deactivationForm
        // Without a form, the texts keep their layout defaults and the feedback views keep their
        // layout visibility.
        deactivationForm?.let {
            tvDeactivate.text = it.deactivate_button_text
            tvDowngrade.text = it.downgrade_button_text
            tvDesc.text = it.description
            etFeedback.visibility = View.VISIBLE
            feedbackTitle.visibility = View.VISIBLE
            feedbackTitle.text = it.feedback?.title
            etFeedback.hint = it.feedback?.hint
        }

        // Combo id & premium id
        comboId = arguments?.getString("combo_id") ?: ""
        // Read again here, so whatever onParamsChanged stored is replaced by the argument values,
        // or by empty strings when arguments are null.
        premiumProductId = arguments?.getString("premium_product_id") ?: ""

        // Init adapter
        val list: ArrayList<DeactivationItem> = arrayListOf()
        val remoteConfigForm = remoteConfig.value.deactivationForm
        // Each remote term becomes one Type12Model row; a null form or null terms gives an empty
        // list.
        remoteConfigForm?.terms?.forEach {
            list.add(Type12Model(it))
        }

        // Get Initial flag state
        val flagState = viewModel.flagState
        // The adapter gets the same LiveData observed below, so rows and buttons react to one
        // shared flag.
        viewAdapter = CirclesInfiniteAdapter(list, flagState, this)
        terms.layoutManager = LinearLayoutManager(activity)
        terms.adapter = viewAdapter

        // Observers
        flagState.observe(viewLifecycleOwner, Observer {
            // Throws if the flag LiveData ever emits null.
            tvDeactivate.isEnabled = it!!
            tvDowngrade.isEnabled = it
        })

        // Actions
        tvDeactivate.setOnClickListener {
            viewModel.deactivate(etFeedback.text.toString(), comboId, PurchaseAddonApiRequest.AddonAction.UNSUBSCRIBE.value)
        }
        tvDowngrade.setOnClickListener {
            listener?.createFragmentForTab(R.id.menu_cs_add_ons, isRoot = false)
        }

        // Popup Observer
        viewModel.deactivatePopup.observe(viewLifecycleOwner, Observer {
            // Both popups reuse one dialog; the pending state passes title2 where the popup passes
            // buttonTitle.
            showDialog(it.title, it.message, it.buttonTitle)
        })

        viewModel.pendingState.observe(viewLifecycleOwner, Observer {
            showDialog(it.title, it.message, it.title2)
        })
        // Progress
        viewModel.progressState.observe(viewLifecycleOwner, Observer {
            // Any progress emission shows the bar and any view state emission hides it; the
            // emitted values are ignored.
            pb.visibility = View.VISIBLE
        })
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            pb.visibility = View.GONE
        })
        // Error
        viewModel.errorEvent.observe(viewLifecycleOwner, BaseFragmentObserver(this, 0))
    }

    /**
     * The fragment is the primary listener, so a positive click on either popup runs
     * onDialogPositiveClick.
     */
    fun showDialog(title: String?, body: String?, title2: String?) {
        val dialogConfig = with(CustomDialog.DialogConfig()) {
            centered = true
            this.title = title
            this.message = body
            this.title2 = title2
            primaryListener = this@CirclesInfiniteDeactivateFragment
            this
        }
        dialogConfig.show(context)
    }

    override fun onActionClick() {

    }

    /**
     * Runs for both the deactivate popup and the pending popup, so the same navigation follows
     * either dialog.
     */
    override fun onDialogPositiveClick(dialog: CustomDialog?, view: View): Boolean {
        viewModel.getRewardsPage()
        listener?.createFragmentForTab(1001, isRoot = false)
        return true
    }

    companion object {
        /**
         * A null bundle is allowed; onViewCreated then falls back to empty ids.
         */
        fun newInstance(bundle: Bundle?): CirclesInfiniteDeactivateFragment {
            val fragment = CirclesInfiniteDeactivateFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
