/*
 * Lets the user pick a seat category and section for an event product before moving on.
 * onViewCreated reads the required product id and the optional event id, event URL and show timing
 * from the arguments, and binds the header. It then wires the view model's loading, seat map and
 * state LiveData to the progress bar, seat map handling and an error dialog, and requests the seat
 * map. Next starts disabled. The EventCategorySectionView callbacks enable it when a section is
 * chosen and disable it when the category changes.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventCategorySectionViewModel
import dialog.SphereDialogFragment
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventCategorySectionFragment : EventHeaderFragment(), EventCategorySectionView.CategorySectionListener {

    /**
     * Koin's viewModel delegate creates this lazily on first access and scopes it to this
     * fragment, so it survives configuration changes.
     */
    val viewModel: EventCategorySectionViewModel by viewModel()

    lateinit var nextBtn: Button
    lateinit var eventCategorySectionView: EventCategorySectionView
    lateinit var productId: String
    lateinit var progressBar: ProgressBar
    private lateinit var headerView: RelativeLayout
    private lateinit var eventUrl: String
    var circlesEventId: String? = null
    private var showTiming: EventShowTimings.ShowTiming? = null

    override fun getInitialMessage(): String = "EventCategorySectionFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_event_category_section, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing product_id throws here, before any observer is registered or any fetch starts.
        productId = arguments?.getString("product_id") ?: throw NullPointerException("product_id should not be null")
        circlesEventId = arguments?.getString("circles_event_id")

        nextBtn = view.findViewById(R.id.nextBtn)
        eventCategorySectionView = view.findViewById(R.id.eventCategorySectionView)
        progressBar = view.findViewById(R.id.progressBar)
        headerView = view.findViewById(R.id.headerView)
        eventUrl = arguments?.getString("event_url") ?: ""
        // Optional: without it the header is bound with a null title and venue.
        showTiming = arguments?.getParcelable("show_timings")

        bindHeader(eventUrl, showTiming?.showTitle, showTiming?.venue, headerView)
        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed,
        // even if the fragment itself stays on the back stack.
        viewModel.loading.observe(viewLifecycleOwner) {
            progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.seatMap.observe(viewLifecycleOwner) {
            // Null seat map emissions are ignored, and only non-null maps are forwarded.
            it ?: return@observe
            FragmentLiveDataObserver2(2, this).onChanged(it)
        }

        viewModel.state.observe(viewLifecycleOwner) {
            // Every state emission is passed on, and showErrorDialog itself ignores anything that
            // is not an ErrorState.
            showErrorDialog(this, it)
        }

        // The seat map is fetched on every view creation, so returning to this screen from the
        // back stack loads it again.
        viewModel.fetchSeatMap(productId)

        nextBtn.isEnabled = false

        // Next opens the seat selection (16002) with the chosen category and section.
        nextBtn.setOnClickListener(ViewClickDispatcher(4, this))

        AnalyticsTracker.track(
            "343e5918-ef71-47f9-bd47-08646c9fa319",
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null
        )
    }

    /**
     * Any section pick enables Next, including one that reports a null level.
     */
    override fun onSectionSelected(level: EventSeatMap.SeatSectionList.SeatLevel?) {
        nextBtn.isEnabled = true
    }

    override fun onCategorySelected(list: EventSeatMap.SeatSectionList) {
        // A new category invalidates the earlier section, so the user must pick a section again
        // before continuing.
        nextBtn.isEnabled = false
    }

    override fun getScreenTag(): String {
        return "EventCategorySectionFragment"
    }

    companion object {
        /**
         * Builds and shows a one-button error dialog for ErrorState only. The message falls back
         * to the generic loading-error string when the state carries none.
         */
        fun showErrorDialog(
            fragment: EventCategorySectionFragment,
            state: EventCategorySectionViewModel.ViewState,
        ) {
            if (state !is EventCategorySectionViewModel.ViewState.ErrorState) return
            val dialogParams = SphereDialogFragment.DialogBuilder.DialogParams().apply {
                title = fragment.getString(R.string.oops)
                message = state.message ?: fragment.getString(R.string.data_loading_error_message_title)
                positiveButton = fragment.getString(R.string.btn_got_it)
            }
            val dialog = SphereDialogFragment()
            // The params are copied into the argument keys the dialog reads. Extras go in last, so
            // an extra with the same key replaces the value set above.
            dialog.arguments = Bundle().apply {
                putString("x_title", dialogParams.title)
                putString("x_pos_btn", dialogParams.positiveButton)
                putString("x_neg_btn", dialogParams.negativeButton)
                putString("x-msg", dialogParams.message)
                putAll(dialogParams.extras)
            }
            // The parent fragment manager shows the dialog, so its lifetime is independent of this
            // fragment's view.
            dialog.show(fragment.parentFragmentManager, "SphereDialogFragment")
        }
    }
}
