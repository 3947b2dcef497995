/*
 * Runs a cancel-termination request as soon as its view is built and shows the outcome in the same
 * layout. onAttach takes the host as a ProfileCallback, onCreate reads perk and perkTitle from the
 * arguments, and onCreateView shows a spinner and sends both values in a CancelTerminateRequest.
 * Success, failure and error callbacks all end in showResult, which fills the title, message and
 * button texts and reveals root_success through a ConstraintSet. The request's disposable is held
 * in a CompositeDisposable until onDestroy, and the Done button hands control back through the
 * callback.
 */
package com.alsabex.selfcare.ui.dialog.canceltermination.pager.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import app.profile.callback.ProfileCallback
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.canceltermination.TerminationApis
import com.alsabex.selfcare.ui.dialog.canceltermination.CancelTerminationDialog
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import extensions.addDisposable
import logging.AppLogger
import org.koin.android.ext.android.inject
import termination.CancelTerminateRequest
import transition.SceneTransitions
import io.reactivex.disposables.CompositeDisposable

@Instrumented
class CancelTerminationSuccessFragment : Fragment() {

    /**
     * Resolved lazily through Koin on first use, which happens in onCreateView.
     */
    private val cancelTerminationService: TerminationApis by inject()
    private lateinit var progress: ProgressBar
    /**
     * Set only when arguments exist; without them the request in onCreateView throws
     * UninitializedPropertyAccessException, and a missing key throws at the !! in onCreate.
     */
    private lateinit var perk: String
    private lateinit var perkTitle: String
    lateinit var mCallback: ProfileCallback
    private val disposables = CompositeDisposable()

    private lateinit var terminationErrorMessage: String
    private lateinit var terminationSuccessMessage: String

    /**
     * Holds a copy of root's constraints taken in onCreateView; showResult edits this copy and
     * applies it back to root.
     */
    private val constraintSet = ConstraintSet()
    private lateinit var root: ConstraintLayout

    private lateinit var successTitleText: TextView
    private lateinit var successMessageText: TextView
    private lateinit var doneButton: TextView

    /**
     * The host context must be a CancelTerminationDialog, otherwise attaching throws, so mCallback
     * is always set before any view callback runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CancelTerminationDialog) {
            this.mCallback = context as ProfileCallback
        } else {
            throw RuntimeException(context.toString() + " must implement IPageJumper")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("CancelTerminationSuccessFragment")
        TraceMachine.enterMethod(null, "CancelTerminationSuccessFragment#onCreate", null)
        super.onCreate(savedInstanceState)

        arguments?.let {
            perk = it.getString("perk")!!
            perkTitle = it.getString("perkTitle")!!
        }
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TraceMachine.enterMethod(null, "CancelTerminationSuccessFragment#onCreateView", null)
        val view = inflater.inflate(R.layout.dialog_termination_cancel, container, false)
        doneButton = view.findViewById(R.id.btn_done)

        root = view.findViewById(R.id.root)
        val errorView: TextView = view.findViewById(R.id.error)

        successTitleText = view.findViewById(R.id.title_text)
        successMessageText = view.findViewById(R.id.message_text)

        progress = view.findViewById(R.id.network_progress)

        doneButton.setOnClickListener {
            mCallback.onCompleted()
        }

        terminationErrorMessage = getString(R.string.data_loading_error_message_title)
        terminationSuccessMessage = String.format(getString(R.string.termination_success_message_fallback))

        // Cloning before the request starts means applyTo later keeps the inflated constraints and
        // changes only root_success's visibility.
        constraintSet.clone(root)
        // call cancel termination api
        progress.visibility = View.VISIBLE
        val observer = cancelTerminationService.cancelTerminate(CancelTerminateRequest(true, perk, perkTitle), { response, churn ->
            progress.visibility = View.GONE
            if (response) {
                trackEvent("094ef7fa-5dc9-408c-95bf-e4215c70758e", UserAction.eventSuccess)
                // With a null churn the header falls back to terminationSuccessMessage and the
                // message is empty.
                val headerText = churn?.header ?: terminationSuccessMessage
                val messageText = churn?.description ?: ""
                showResult( headerText, messageText, response)
            } else {
                trackEvent("12be5b49-f219-477c-89da-b5ddb37774dc", UserAction.eventFailed)
                // The failure path reads churn.title rather than churn.header, still falling back
                // to the generic loading-error string.
                val headerText = churn?.title ?: terminationErrorMessage
                val messageText = churn?.description ?: ""
                showResult(headerText, messageText, response)
            }
        }, {
            // Network or parsing errors come here; the stack trace is logged and generic error
            // strings are shown with response false.
            progress.visibility = View.GONE
            AppLogger.tag("CancelTermination").log(android.util.Log.getStackTraceString(it))
            showResult( getString(R.string.bill_pdf_open_file_error_header), getString(
                R.string.dialog_error_message_unknown
            ), false)
        })
        // Kept in disposables so onDestroy can act on the pending request.
        disposables.addDisposable(observer)
        TraceMachine.exitMethod()
        return view
    }

    // Reports the outcome of the cancellation request for this screen
    private fun trackEvent(eventId: String, userAction: UserAction) {
        AnalyticsTracker.track(
            eventId, ViewIdentifierType.event, null, userAction,
            listOf("2b65e128-8d37-42c3-9f62-d505e3e4ac73")
        )
    }

    private fun showResult(titleText: String, messageText: String, response: Boolean) {
        // Starting the transition before changing texts and constraints lets those changes
        // animate.
        SceneTransitions.beginTransition(root, null)
        if(response) {
            mCallback.onFailed(titleText)
        }
        successTitleText.text = titleText
        successMessageText.text = messageText
        // Only the label depends on the outcome; the click listener set in onCreateView calls
        // onCompleted either way.
        doneButton.text = if (response) {
            getString(R.string.proactive_churn_dialog_button)
        } else {
            getString(R.string.retry)
        }

        // root_success becomes visible only when the edited set is applied to root on the next
        // line.
        constraintSet.setVisibility(R.id.root_success, View.VISIBLE)
        constraintSet.applyTo(root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops a request that is still pending from delivering its callbacks once
        // the fragment is destroyed.
        disposables.dispose()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
