/*
 * Hosts the onboarding "expecting" step and then swaps in the user-choice step. onCreate wraps its
 * setup in a New Relic method trace and adds OnboardingExpectingFragment to flContainer. When that
 * fragment calls back through OnExpectingChangeListener, onExpectingChanged replaces it with
 * NCLOnboardingUserChoiceFragment and passes along the boolean choice. onStart and onStop report
 * visibility to ApplicationStateMonitor.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import com.alsabex.selfcare.noncircles.ui.fragment.NCLOnboardingUserChoiceFragment
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alsabex.selfcare.noncircles.ui.fragment.OnboardingExpectingFragment
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class NCLOnboardingExpectingActivity : AppCompatActivity(), OnboardingExpectingFragment.OnExpectingChangeListener, TraceFieldInterface {

    /**
     * This ignores the trace that is passed in, so the activity keeps no reference to it.
     */
    override fun _nr_setTrace(newTrace: Trace) {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before enterMethod, so the method trace is recorded under this activity's
        // name.
        TraceMachine.startTracing("NCLOnboardingExpectingActivity")
        // try once to enter the trace method
        while (true) {
            try {
                TraceMachine.enterMethod(null, "NCLOnboardingExpectingActivity#onCreate", null)
            } catch (e: NoSuchFieldError) {
                // A NoSuchFieldError is swallowed and not retried, since it would recur on every
                // call; the loop ends after this single attempt.
                break
            }
            break
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_expecting)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The fragment is added rather than replaced, under the tag "k", which the later replace
        // reuses.
        fragmentTransaction.add(R.id.flContainer, OnboardingExpectingFragment(), "k")
        fragmentTransaction.commit()
        // This closes the trace opened by enterMethod. It comes after the commit, so the timing
        // covers the whole setup.
        TraceMachine.exitMethod()
    }

    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onExpectingChanged(isTelcoplansChoice: Boolean) {
        val fragment = NCLOnboardingUserChoiceFragment()
        val bundle = Bundle()
        // The choice travels to the next fragment as an argument under this key, rather than
        // through a method call.
        bundle.putBoolean("IS_TELCOPLANS_CHOICE", isTelcoplansChoice)
        fragment.arguments = bundle
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // replace removes the expecting fragment from flContainer. Because the tag "k" is reused,
        // the tag always finds whichever step is current.
        fragmentTransaction.replace(R.id.flContainer, fragment, "k")
        fragmentTransaction.commit()
    }
}
