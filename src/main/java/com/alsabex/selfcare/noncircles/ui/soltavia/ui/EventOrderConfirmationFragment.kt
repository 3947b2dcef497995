/*
 * Shows the confirmation screen after an event booking, with the event image, title, formatted
 * show date and three actions. onAttach keeps the host as a FragmentFactory. onViewCreated reads
 * the image URL, e-ticket URL and selected timing from the arguments, fills the views and sets the
 * click handlers. The e-ticket link appears only when a URL was passed and opens it in custom
 * tabs. The other two actions go back to the event through EventActivity or switch to events for
 * the host's selected product. Each click runs inside safeState.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import dateutil.DateFormatUtils
import java.time.ZonedDateTime
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import app.analytics.content.SectionTracker

class EventOrderConfirmationFragment : BaseFragment() {

    val tracker: SectionTracker by inject()
    var listener: FragmentFactory? = null
    private lateinit var btnViewTickets: Button
    private lateinit var tvBackToEvent: TextView
    private lateinit var tvEvtName: TextView
    private lateinit var ivContent: ImageView
    private lateinit var tvDateTime: TextView
    private lateinit var tvOpen: TextView
    private var eventImageUrl: String? = null
    private var showTiming: EventShowTimings.ShowTiming? = null
    var eTicketUrl: String? = null

    override fun getInitialMessage() = "EventOrderConfirmationFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host activity does not implement
        // FragmentFactory.
        listener = context as? FragmentFactory
    }

    override fun getScreenTag(): String {
        return "EventOrderConfirmationFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_event_order_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three arguments are optional, and each stays null when absent.
        arguments?.let {
            eventImageUrl = it.getString("eventImageUrl")
            eTicketUrl = it.getString("eTicketUrl")
            showTiming = it.getParcelable("selected_timings")
        }

        btnViewTickets = view.findViewById(R.id.btnViewTickets)
        tvBackToEvent = view.findViewById(R.id.tvBackToEvent)
        tvEvtName = view.findViewById(R.id.tvEvtName)
        ivContent = view.findViewById(R.id.ivContent)
        tvDateTime = view.findViewById(R.id.tvDateTime)
        val tvSeatNum = view.findViewById<TextView>(R.id.tvSeatNum)
        tvOpen = view.findViewById(R.id.tvOpen)

        ImageLoader.with(requireActivity())
            .load(eventImageUrl)
            .placeholder(R.drawable.ic_event_placeholder)
            .into(ivContent)

        showTiming?.let {
            tvEvtName.text = it.showTitle
            // showDate must be text that ZonedDateTime.parse accepts, or it throws. The pattern
            // renders day, short month name, year and 12-hour time with an AM/PM marker.
            tvDateTime.text = DateFormatUtils.format(ZonedDateTime.parse(it.showDate), "dd MMM yyyy, hh:mm a")
        }

        if (eTicketUrl.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the link's space, so the surrounding layout does
            // not shift.
            tvOpen.visibility = View.INVISIBLE
        } else {
            tvOpen.visibility = View.VISIBLE
            tvOpen.setOnClickListener {
                safeState {
                    activity?.let {
                        // The handler is attached only in the branch where eTicketUrl was checked
                        // as non-empty.
                        it.launchCustomTabs(eTicketUrl!!, it)
                    }
                }
            }
        }

        tvBackToEvent.setOnClickListener(View.OnClickListener {
            // The cast assumes the host is an EventActivity, and any other host throws
            // ClassCastException.
            safeState {
                (requireActivity() as EventActivity).gotoBackToEvent()
            }
        })

        btnViewTickets.setOnClickListener(View.OnClickListener {
            // The product id comes from the host's api state and falls back to an empty string
            // when no product is selected.
            safeState {
                (listener as FragmentFactory).switchToEvents((listener as FragmentFactory).api.product.selectedProduct?.value?.productId?: "")
            }
        })

        // This runs on each view creation, so recreating the view reports it again.
        tracker.trackDismissed()
    }
}
