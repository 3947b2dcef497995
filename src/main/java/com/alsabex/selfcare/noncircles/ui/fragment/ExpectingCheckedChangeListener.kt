/*
 * Reacts to a choice in the onboarding radio group. It logs an analytics click for either of two
 * known buttons, then passes a boolean to the listener the fragment holds at that moment.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.widget.RadioGroup
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.kddi.kdla.jp.R

class ExpectingCheckedChangeListener(fragment: OnboardingExpectingFragment) :
    RadioGroup.OnCheckedChangeListener {
    val fragment: OnboardingExpectingFragment

    init {
        this.fragment = fragment
    }

    override fun onCheckedChanged(
        group: RadioGroup?,
        checkedId: Int
    ) {
        // Any other checked id logs nothing here but still reaches the listener below.
        when (checkedId) {
            R.id.rbLatestLifeStyle -> AnalyticsTracker.trackEventWithParams("e75a88fc-c72d-4781-8cde-88f1096aa770",ViewIdentifierType.uuid,null,
                UserAction.click,
                listOf("08e59263-2f75-433c-8e50-d3df4d412964"), null)
            R.id.rbTelcoPlans -> AnalyticsTracker.trackEventWithParams("38de0860-5dbf-47eb-9868-86c2e6b39a73",ViewIdentifierType.uuid,null,
                UserAction.click,
                listOf("08e59263-2f75-433c-8e50-d3df4d412964"), null)
        }
        // The listener is read from the fragment on every change, so a reattach that replaces or
        // clears it takes effect at once; if it is null, the change is dropped.
        val listener: OnboardingExpectingFragment.OnExpectingChangeListener? = fragment.listener
        if (listener != null) {
            // every choice other than the lifestyle option is reported as true
            listener.onExpectingChanged(checkedId != R.id.rbLatestLifeStyle)
        }
    }

}
