/*
 * Shows the cancel-termination screen, which fetches a list of perks from TerminationApis and lets
 * the user pick one before submitting. The `page_redirection` argument, read in onViewCreated
 * before the first fetch, switches the request path between "reactive" and "proactive" and also
 * sets the toolbar title and the instrumentation flags. onRetry drives each fetch and fills the
 * list, greeting and visibility through ItemHolder. Lifecycle methods keep fetches tied to
 * visibility: onStop cancels work and notes whether a fetch was still running, onStart restarts
 * it, and onDestroy disposes everything.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.circles.tracking.ToggleListener
import app.options.ui.OptionsAdapter
import app.ui.FragmentFactory
import app.util.AppUtils
import com.alsabex.commonui.fragments.onboarding.ViewClickDispatcher
import com.alsabex.selfcare.network.canceltermination.TerminationApis
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.util.InstrumentationMapper
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import org.koin.android.ext.android.inject

/**
 * a Fragment contains entrance of Cancel Termination features.
 */
class CancelTerminationFragment : BaseFragment(), BaseFragment.RetryListener {

    private lateinit var mCirclesCancelTerminationView: View
    private var listener: FragmentFactory? = null
    private lateinit var mItemHolder: ItemHolder
    /**
     * Set only by the OptionsAdapter click callback in onRetry, so it stays null until the user
     * taps a perk.
     */
    internal var selectedPerkId: String? = null
    var selectedPerkTitle: String? = null
    private val disposables = CompositeDisposable()
    /**
     * Defaults to false and is overwritten from the arguments in onViewCreated; it picks the fetch
     * path, the title and the value passed to every logger call.
     */
    var pageRedirection = false
    /**
     * True from the start of onRetry until either callback runs, so it marks a fetch still in
     * flight.
     */
    private var fetchPending = false
    /**
     * Set in onStop from fetchPending and checked in onStart, so a fetch cut off by onStop is
     * started again.
     */
    private var refetchOnStart = false

    private val instrumentationLogger by inject<ToggleListener>()
    private val cancelTerminationApi by inject<TerminationApis>()

    companion object {
        const val NO_VALUE = 0
    }

    override fun getScreenTag(): String? {
        return "cancel_termination"
    }

    override fun getInitialMessage(): String? {
        return "CancelTerminationFragment"
    }

    override fun getToolbarTitle(): String? {
        return if (pageRedirection) getString(R.string.cancel_termination_title) else getString(R.string.proactive_churn_page_title)
    }

    fun logInstrumentation(instrumentationMapper: InstrumentationMapper) {
        when (instrumentationMapper) {
            // Each case forwards pageRedirection to a different ToggleListener setter; enum values
            // not listed here log nothing.
            InstrumentationMapper.LOGGING_FOR_PAGE -> instrumentationLogger.setEnabled(pageRedirection)
            InstrumentationMapper.LOGGING_FOR_CANCEL_BUTTON -> instrumentationLogger.setVisible(pageRedirection)
            InstrumentationMapper.LOGGING_FOR_PERK -> instrumentationLogger.setSelected(pageRedirection)
            else -> {}
        }
    }

    override fun onRetry() {
        val redirectionUrl = if (pageRedirection) "reactive" else "proactive"
        fetchPending = true
        refetchOnStart = false
        AppUtils.addIfNotNull(disposables, cancelTerminationApi.fetchScreenData(redirectionUrl, {
            fetchPending = false
            val (perkList, message) = it
            // Both parts null is treated like a failure and shows the retry state; only a
            // non-empty perk list fills the screen.
            if (perkList == null && message == null) {
                showRetryState(null)
            } else if (!perkList.isNullOrEmpty()) {
                mItemHolder.recyclerView.adapter =
                    OptionsAdapter(perkList) { perkId, perkTitle ->
                        selectedPerkId = perkId
                        selectedPerkTitle = perkTitle
                        // Submit becomes usable only after a perk has been chosen.
                        mItemHolder.submitButton.isEnabled = true
                        logInstrumentation(InstrumentationMapper.LOGGING_FOR_PERK)
                    }
                // The server message replaces the default greeting set in onViewCreated only when
                // it has visible text.
                if (!message.isNullOrBlank()) {
                    mItemHolder.greetingText.text = message
                }
                showContent()
                mItemHolder.progressContainer.visibility = View.GONE
                mItemHolder.rootContainer.visibility = View.VISIBLE
            }
        }, {
            fetchPending = false
            showRetryState(null)
        }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The host is asked to open screen 1001 only for this exact request and result code pair,
        // and only when the host implements FragmentFactory.
        if (resultCode == 1031 && requestCode == 1396)
            listener?.openScreen(1001, false, null)
        AppLogger.withTag("onActivityResult").log("BACK PRESS IN CancelTerminationFragment")

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // listener stays null for other hosts, and its use is null-safe.
        if (context is FragmentFactory) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mCirclesCancelTerminationView =
            inflater.inflate(R.layout.fragment_termination_revoke, container, false)
        // Built here so the views are cached before onViewCreated and onRetry use them.
        mItemHolder = ItemHolder(mCirclesCancelTerminationView)
        // Passing this registers the fragment as the RetryListener, so retry actions in the base
        // layout call onRetry.
        return inflateBaseLayout(inflater, mCirclesCancelTerminationView, container, false, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose, unlike clear, leaves the container unusable, so it runs only at final teardown.
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        if (refetchOnStart) onRetry()
    }

    override fun onStop() {
        super.onStop()
        // Example: if the screen stops mid-fetch, fetchPending is true, so refetchOnStart becomes
        // true and onStart calls onRetry again. clear cancels that request but keeps the container
        // usable for it.
        refetchOnStart = fetchPending
        disposables.clear()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must be read before onRetry below, or the fetch would always use the
        // "proactive" path.
        arguments?.let { bundle ->
            pageRedirection = bundle.getBoolean("page_redirection")
        }
        if (pageRedirection.not()) {
            mItemHolder.submitButton.text = getString(R.string.proactive_churn_select_perk_btn)
        }
        AppLogger.withTag("REDIRECT_TO_PRO_CHURN").log(pageRedirection.toString())
        val greetingText = getString(R.string.termination_perk_message)
        mItemHolder.greetingText.text = greetingText
        mItemHolder.submitButton.setOnClickListener(ViewClickDispatcher(7, this))
        mItemHolder.recyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        onRetry()
        logInstrumentation(InstrumentationMapper.LOGGING_FOR_PAGE)
    }

    /**
     * Looks up the five views once from the inflated layout; each id must exist in
     * fragment_termination_revoke.
     */
    class ItemHolder(view: View) {
        val submitButton: TextView = view.findViewById(R.id.btn_submit)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerview)
        val greetingText: TextView = view.findViewById(R.id.greeting_text)
        val progressContainer: LinearLayout = view.findViewById(R.id.progress_container)
        val rootContainer: LinearLayout = view.findViewById(R.id.root_container)
    }
}
