/*
 * Fragment for an onboarding step where the user picks what they expect from a radio group. On
 * attach it adopts the host context as its change listener, if the context implements the nested
 * interface. When the view is created, it attaches a listener that reads that field on each
 * change, and it logs a view-loaded event.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

class OnboardingExpectingFragment : BaseFragment() {
    /**
     * This stays null when the host does not implement the interface, and each attach overwrites
     * it.
     */
    var listener: OnExpectingChangeListener? = null

    override fun getInitialMessage(): String {
        return "Non Nimbus - Onboarding Expecting"
    }

    override fun getScreenTag(): String? {
        return "k"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // as? yields null rather than throwing when the context lacks the interface.
        listener = context as? OnExpectingChangeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_onboarding_expecting, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(R.id.rgUserExpecting) as RadioGroup).setOnCheckedChangeListener(
            ExpectingCheckedChangeListener(this))
        // This is logged every time onViewCreated runs, so it fires again whenever the view is
        // rebuilt.
        AnalyticsTracker.trackEvent("08e59263-2f75-433c-8e50-d3df4d412964",ViewIdentifierType.uuid,null,UserAction.viewLoaded,null)
    }

    interface OnExpectingChangeListener {
        fun onExpectingChanged(hasMobileLifeStyle: Boolean)
    }

    companion object {
        const val DEFAULT_SELECTION: Int = 0
    }
}
