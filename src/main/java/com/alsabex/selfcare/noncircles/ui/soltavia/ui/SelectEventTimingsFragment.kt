/*
 * Lets the user pick a show time for an event. Once the view exists, it binds its widgets,
 * attaches observers for EventTimingViewModel's timings, loading and state, and then asks for the
 * timings of the event_id argument. Picking an entry through ShowTimingListener enables the next
 * button and stores the timing both here and in EventBookingApi's selected product. onContinue
 * then goes back to the previous screen.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.landing.LiveDataObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventTimingViewModel
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectEventTimingsFragment : EventHeaderFragment(), ShowTimingsAdapter.ShowTimingListener {
    lateinit var progressBar: ProgressBar
    lateinit var nextBtn: Button
    lateinit var timingsRecyclerView: RecyclerView
    private val viewModel: EventTimingViewModel by viewModel()
    private val disposables = CompositeDisposable()
    var selectedTiming: EventShowTimings.ShowTiming? = null
    var circlesEventId: String? = null

    override fun getInitialMessage(): String = "SelectEventTimingsFragment"

    override fun getScreenTag(): String = "SelectEventTimingsFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        inflater.inflate(R.layout.fragment_event_timings_selection, container, false)


    override fun onDestroyView() {
        // Disposes pending subscriptions before the base class tears the view down.
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before any observer is attached, so these lateinit fields are set before
        // a callback holding this fragment can run.
        progressBar = view.findViewById(R.id.progressBar)
        nextBtn = view.findViewById(R.id.nextBtn)
        timingsRecyclerView = view.findViewById(R.id.showTimingsRecyclerView)
        with(viewModel) {
            timings.observe(viewLifecycleOwner, ResultObserver(this@SelectEventTimingsFragment, 0))
            loading.observe(viewLifecycleOwner, LiveDataObserver(this@SelectEventTimingsFragment, 1))
            // event_id is required: a missing argument or bundle throws NullPointerException with
            // this message, so the fetch never runs without an id.
            val eventID = arguments?.getString("event_id")
                ?: throw NullPointerException("event id must not be null")
            fetchTimings(eventId = eventID)
        }
        // circles_event_id is optional and stays null when absent.
        circlesEventId = arguments?.getString("circles_event_id")
        with(viewModel) {
            state.observe(viewLifecycleOwner, FragmentChangeObserver(this@SelectEventTimingsFragment, 0))
        }
        AnalyticsTracker.track(UUID_VIEW_LOAD, ViewIdentifierType.uuid, null, UserAction.viewLoaded, null)
    }

    override fun onContinue() {
        val activity: Activity? = activity
        // The null-safe comparison is false when the fragment is detached, so back is pressed only
        // for an attached activity that is not finishing.
        if (activity?.isFinishing == false) {
            this.activity?.onBackPressed()
        }
    }

    override fun onShowTimingSelected(timing: EventShowTimings.ShowTiming) {
        with(nextBtn) {
            isEnabled = true
        }
        selectedTiming = timing
        // The write is skipped when selectedProduct is null, while selectedTiming here is still
        // updated.
        EventBookingApi.product.selectedProduct?.value = timing
    }


    companion object {


        const val DEFAULT_VALUE6 = 0
        private const val UUID_VIEW_LOAD = "a3be19ee-8ea9-40d6-9ede-56e6b37fc387"
    }
}
