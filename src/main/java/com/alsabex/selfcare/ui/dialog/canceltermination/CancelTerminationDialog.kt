/*
 * Shows a perk in a ViewPager: onCreate reads the perk and perkTitle extras, hands them with the
 * fragment manager to CancelPerksPagerAdapter, and reports a view-loaded analytics event when the
 * pager sits on its first page. As a ProfileCallback, onFailed writes the message into the header
 * and sets hasResult, and onCompleted takes the same back path, so leaving returns result 1031
 * only after a failure. TraceMachine calls bracket onCreate, and onStart and onStop report the
 * activity state to ApplicationStateMonitor.
 */
package com.alsabex.selfcare.ui.dialog.canceltermination

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsTracker
import miderix.CancelPerksPagerAdapter
import app.profile.callback.ProfileCallback
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.dashboard.telco.view.dialog.ViewClickListener
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

/**
 * Dialog for showing perk information.
 *
 * This is using ViewPager to slide through the information
 */
@Instrumented
class CancelTerminationDialog : FragmentActivity(), ProfileCallback, TraceFieldInterface {
    /**
     * Keeps the trace passed in; any exception thrown during the assignment is swallowed.
     */
    override fun _nr_setTrace(trace: Trace?) {
        try {
            _nr_trace = trace
        } catch (e: Exception) {
        }
    }

    var _nr_trace: Trace? = null
    private lateinit var headerTextView: TextView
    lateinit var viewPager: ViewPager
    /**
     * Starts false and is set only by onFailed, never reset, so once a failure has arrived every
     * later back press carries the 1031 result.
     */
    private var hasResult = false

    // intent params
    private lateinit var perk: String
    private lateinit var perkTitle: String

    companion object {
        const val DEFAULT_FLAG = 0

    }
    /**
     * The result is set before super because super may finish the activity, and the caller must
     * already have it by then.
     */
    override fun onBackPressed() {
        if (hasResult) {
            setResult(1031, null)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {


        TraceMachine.startTracing("CancelTerminationDialog");
        TraceMachine.enterMethod(null, "CancelTerminationDialog#onCreate", null);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_termination_base)

        val btnClose: TextView = findViewById(R.id.close)
        headerTextView = findViewById(R.id.header)
        viewPager = findViewById(R.id.viewpager)

        btnClose.setOnClickListener(ViewClickListener(7, this))

        // Both extras are required: a missing key throws at !!, and with no extras at all this
        // block is skipped, so reading perk for the adapter throws because the lateinit was never
        // set.
        intent.extras?.run {
            perk = getString("perk")!!
            perkTitle = getString("perkTitle")!!
        }

        viewPager.adapter = CancelPerksPagerAdapter(supportFragmentManager, perk, perkTitle)

        // only the first page reports that it was shown
        val viewId = if (viewPager.currentItem == 0) "1f3979dd-1b65-44e3-9cb3-f2f1731bff94" else null
        // For any other page viewId is null, and let skips the tracking call.
        viewId?.let {
            AnalyticsTracker.track(
                viewId, ViewIdentifierType.uuid, null, UserAction.viewLoaded, listOf("2b65e128-8d37-42c3-9f62-d505e3e4ac73")
            )
        }
        // Closes the method trace opened by enterMethod at the top of onCreate.
        TraceMachine.exitMethod();
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    /** The pager's done button closes the dialog as back does. */
    override fun onCompleted() = onBackPressed()

    /**
     * The message becomes the header; back now returns the 1031 result.
     */
    override fun onFailed(message: String) {
        headerTextView.text = message
        hasResult = true
    }
}
