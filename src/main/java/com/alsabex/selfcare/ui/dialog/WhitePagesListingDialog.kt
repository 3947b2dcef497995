/*
 * Popup activity that toggles a directory-listing setting. onCreate reads the "subscribe_action"
 * boolean from the intent extras, which defaults to false when they are absent. Close sets
 * RESULT_CANCELED and finishes. Submit calls onSubmitClicked, which locks the button, shows
 * progress and asks the repository to set the opposite status. The response posts a
 * WhitePagesResultRunnable with code 1202 and the flipped status, or 1203 and the old status.
 * Subscriptions live in disposables until onDestroy, and New Relic tracing and state-monitor calls
 * wrap the lifecycle.
 */
package com.alsabex.selfcare.ui.dialog

import kotlin.jvm.internal.Ref
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.alsabex.selfcare.core.repository.MarketingSettingsRepository
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import config.ApiConfig
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import org.koin.android.ext.android.inject
import app.settings.SettingsOptionsSetRequest

@Instrumented
class WhitePagesListingDialog : androidx.appcompat.app.AppCompatActivity() {
    private lateinit var submitButton: TextView
    private lateinit var progressBar: ProgressBar
    private val disposables = CompositeDisposable()

    private val repository: MarketingSettingsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("WhitePagesListingDialog")
        // Paired with exitMethod at the end of onCreate, so any early return added here would
        // leave the trace open.
        TraceMachine.enterMethod(null, "WhitePagesListingDialog#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_directory_listing_popup)

        val close = this.findViewById<TextView>(R.id.close)
        submitButton = this.findViewById<TextView>(R.id.btn_done)
        progressBar = this.findViewById<ProgressBar>(R.id.progress)
        // A shared mutable holder lets the click lambda and the companion function see the same
        // status value.
        val currentSubscriptionStatus = Ref.BooleanRef()

        intent.extras?.let {
            currentSubscriptionStatus.element = it.getBoolean("subscribe_action")
        }

        close.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        // The activity is passed in so the companion can reach its private views, repository and
        // disposables.
        submitButton.setOnClickListener { onSubmitClicked(this, currentSubscriptionStatus, it) }
        TraceMachine.exitMethod()
    }
    override fun onDestroy() {
        disposables.apply {
            // Disposes only when a request was made.
            if (size() > 0) {
                dispose()
            }
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {

        const val DEFAULT_CODE = 0

        /** The submit button's tap (also cadapters.DelegatingClickListener KICKBACK_BUTTON): asks to flip the listing. */
        fun onSubmitClicked(dialog: WhitePagesListingDialog, status: Ref.BooleanRef, view: View) {
            dialog.progressBar.visibility = View.VISIBLE
            dialog.submitButton.alpha = 0.5f
            dialog.submitButton.isEnabled = false
            AppLogger.log("WhitePagesListingDialog Calling API... with status: ${status.element}")
            // Sends the negation of the current status, e.g. status true requests false.
            val disposable = dialog.repository.fetchSettings(SettingsOptionsSetRequest("ecosystem", "directory_listing_active", !status.element, ApiConfig.getEnvironment().toString()))
                    .subscribe(
                            {
                                AppLogger.log("WhitePagesListingDialog API response: $it")
                                // optInt yields -1 when "code" is missing, and any code of 0 or
                                // more counts as success, e.g. code 0 gives 1202 with the flipped
                                // status.
                                val code = it.optInt("code", -1)
                                if(code > -1){
                                    // Results are moved to the UI thread because the subscriber's
                                    // thread depends on the repository's schedulers.
                                    dialog.runOnUiThread(WhitePagesResultRunnable(1202, dialog, !status.element))
                                }else{
                                    dialog.runOnUiThread(WhitePagesResultRunnable(1203, dialog, status.element))
                                }
                            },
                            {
                                AppLogger.log("WhitePagesListingDialog API Exception: $it")
                                // An error is handled like a missing code, keeping the old status.
                                dialog.runOnUiThread(WhitePagesResultRunnable(1203, dialog, status.element))
                            }
                    )
            // Kept so onDestroy can dispose a still-running request.
            dialog.disposables.add(disposable)
        }
    }

}
