/*
 * Shows the details of an insurance policy to be cancelled, with a cancel button, driven by
 * InsuranceCancelViewModel. onCreateView binds the views, then onViewCreated records a page view,
 * wires the button, starts observing state and asks the view model to refresh.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.alsabex.selfcare.dashboard.telco.view.dialog.ViewClickListener
import com.alsabex.selfcare.discover.search.FragmentStateObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceCancelViewModel
import com.kddi.kdla.jp.R
import app.deeplink.DeeplinkRouter
import org.koin.android.ext.android.inject
import insurance.tracking.AnalyticsTracker

class OrderCancelFragment : MVVMBaseFragment() {

    /**
     * Reading any of these lateinit views before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView
    lateinit var policyTitleView: TextView
    lateinit var policyValueView: TextView
    lateinit var policyEndDateTitleView: TextView
    lateinit var policyEndDateView: TextView
    lateinit var policyNameTitleView: TextView
    lateinit var policyNameView: TextView
    lateinit var nricTitleView: TextView
    lateinit var nricValueView: TextView
    lateinit var noticeView: TextView
    lateinit var cancelButton: Button

    var listener: DeeplinkRouter.DeeplinkContainer? = null

    /**
     * The view model comes from plain Koin injection rather than a view-model scope, so its
     * lifetime follows the Koin definition, not this fragment.
     */
    val cancelViewModelLazy = inject<InsuranceCancelViewModel>()

    override fun getViewModel(): BaseViewModel<*> = cancelViewModelLazy.value

    val cancelTrackerLazy = inject<AnalyticsTracker>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting Context must implement DeeplinkRouter.DeeplinkContainer; otherwise the cast
        // throws ClassCastException during attach.
        listener = context as DeeplinkRouter.DeeplinkContainer
    }

    override fun getInitialMessage(): String = "${getScreenTag()}"

    override fun getScreenTag(): String = "OrderCancelFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every view reference is looked up on the newly inflated layout before createView wraps
        // it, so all of them are set when onViewCreated runs.
        val parentView = inflater.inflate(R.layout.fragment_insurance_cancel, container, false).apply {
            titleView = findViewById(R.id.tvTitle)
            policyTitleView = findViewById(R.id.policy_title)
            policyValueView = findViewById(R.id.policy_value)
            policyEndDateTitleView = findViewById(R.id.policy_end_date_title)
            policyEndDateView = findViewById(R.id.policy_end_date_value)
            policyNameTitleView = findViewById(R.id.policy_name_title)
            policyNameView = findViewById(R.id.policy_name_value)
            nricTitleView = findViewById(R.id.nric_title)
            nricValueView = findViewById(R.id.nric_value)
            noticeView = findViewById(R.id.tvNotice)
            cancelButton = findViewById(R.id.cancel_button)
        }

        return createView(inflater, parentView, container, cancelViewModelLazy.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A page view is recorded each time the view is created, including when it is rebuilt
        // after a return from the back stack.
        cancelTrackerLazy.value.trackPageView()

        cancelButton.setOnClickListener(ViewClickListener(14, this))
        // Observing with viewLifecycleOwner ties the observer to this view, so a rebuilt view does
        // not pile up duplicate observers.
        cancelViewModelLazy.value.stateLiveData.observe(viewLifecycleOwner, FragmentStateObserver(6, this))
        cancelViewModelLazy.value.refresh(false)
    }
}
