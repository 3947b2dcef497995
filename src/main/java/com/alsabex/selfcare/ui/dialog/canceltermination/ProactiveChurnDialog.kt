/*
 * Asks TerminationApis to cancel a termination for the perk and perkTitle passed as extras,
 * showing only a progress bar until the answer arrives. The callback or the error handler then
 * calls showResult, which hides the progress bar and reveals the header, description and done
 * button, whose label depends on success. A successful result sets hasResult so that back returns
 * 1031, and the request's disposable lives in a CompositeDisposable that onDestroy disposes.
 */
package com.alsabex.selfcare.ui.dialog.canceltermination

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker
import app.dialog2.ClickDispatcher
import app.dialog2.ClickListener
import termination.CancelTerminateRequest
import rxutil.addIfNotNull
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.canceltermination.TerminationApis
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/**
 * Dialog shows after confirm cancel termination & perk provided
 *
 */
@Instrumented
class ProactiveChurnDialog : FragmentActivity(), TraceFieldInterface {
    override fun _nr_setTrace(trace: Trace?) {
        try {
            _nr_trace = trace
        } catch (e: Exception) {
        }
    }

    var _nr_trace: Trace? = null
    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Lives in the companion and takes the target because it only drives that activity's
         * private views, which onCreate must already have bound. For example, success false sets
         * the button label to the retry string, and success true sets it to the proactive churn
         * button string.
         */
        fun showResult(target: ProactiveChurnDialog, title: String, desc: String, success: Boolean) {
            target.progressBar.visibility = View.GONE
            target.headerContainer.visibility = View.VISIBLE
            target.doneButton.visibility = View.VISIBLE
            target.perkText.visibility = View.VISIBLE
            target.headerTextView.setText(title)
            target.perkText.setText(desc)
            target.doneButton.setText(if (success) target.getString(R.string.proactive_churn_dialog_button) else target.getString(R.string.retry))
        }
    }
    private lateinit var headerTextView: TextView
    private lateinit var perkText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var doneButton: TextView
    private lateinit var headerContainer: ConstraintLayout

    /**
     * Set to each callback's result; the error handler leaves it unchanged, so a transport error
     * keeps back from returning 1031.
     */
    private var hasResult = false

    // intent params
    private lateinit var perk: String
    private lateinit var perkTitle: String

    /**
     * Resolved lazily through Koin on first access, which is the cancelTerminate call in onCreate.
     */
    private val terminationService: TerminationApis by inject()
    private val disposables = CompositeDisposable()
    
    override fun onBackPressed() {
        if (hasResult) {
            setResult(1031, null)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ProactiveChurnDialog");
        TraceMachine.enterMethod(null, "ProactiveChurnDialog#onCreate", null);


        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_proactive_churn)

        val btnClose: TextView = findViewById(R.id.close)
        headerTextView = findViewById(R.id.header)
        doneButton = findViewById(R.id.btn_done)
        perkText = findViewById(R.id.perk_text)
        progressBar = findViewById(R.id.progress)
        headerContainer = findViewById(R.id.header_container)
        doneButton.setOnClickListener(ClickListener(7, this))
        btnClose.setOnClickListener(ClickDispatcher(7, this))

        // Both extras are required: a missing key throws at !!, and with no extras at all perk
        // stays unset, so building the request below throws.
        intent.extras?.run {
            perk = getString("perk")!!
            perkTitle = getString("perkTitle")!!
        }


        // Loading state: only the progress bar shows until showResult swaps visibility. The error
        // handler reaches the same layout with fixed error strings and success false.
        progressBar.visibility = View.VISIBLE
        headerContainer.visibility = View.GONE
        doneButton.visibility = View.GONE
        perkText.visibility = View.GONE

        // call api
        disposables.addIfNotNull(terminationService.cancelTerminate(
            CancelTerminateRequest(false, perk, perkTitle),
            callback = { result, meta ->
                // success = true & result !== null to use result info
                // success = true & result === null to use default message text
                // success = false & result !== null to use result info to retry
                // success = false & result === null to use default message text to retry
                hasResult = result
                if (result) {
                    // Success takes the header from meta; a null meta or header becomes an empty
                    // string, as does a missing description.
                    showResult(this, meta?.header?:"", meta?.description?:"", result)
                    AnalyticsTracker.track("87b21a14-4d2d-4903-b528-e0663c29215c", ViewIdentifierType.uuid, null,
                        UserAction.viewLoaded, listOf("884e7cad-81c8-456c-829f-030be2e3e741"))
                } else {
                    // Failure takes title instead of header, and the button then reads retry.
                    showResult(this, meta?.title?:"", meta?.description?:"", result)
                    AnalyticsTracker.track("17afed9a-5fc1-4da7-a33f-770d6078177a", ViewIdentifierType.uuid, null,
                        UserAction.viewLoaded, listOf("884e7cad-81c8-456c-829f-030be2e3e741"))
                }
            },
            errorHandler = {
                showResult(this, getString(R.string.bill_pdf_open_file_error_header), getString(R.string.dialog_error_message_unknown), false)
            }))
        TraceMachine.exitMethod();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription added in onCreate, including a cancelTerminate call that is
        // still pending.
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    /**
     * A pending cancelTerminate call goes on while stopped; onDestroy disposes it.
     */
    override fun onStop() {
        // The stop is reported before super here, the reverse of the order used in onStart.
        ApplicationStateMonitor.getInstance().activityStopped();
        super.onStop()
    }

}
