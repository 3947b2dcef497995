/*
 * Shows one page of the order history, upcoming or past, as a horizontally snapping carousel of
 * ticket cards, with the selected card's title and purchase date shown above it. The x-page
 * argument picks the page: 0 is upcoming, and any other value is past, whose cards are dimmed and
 * whose action row is hidden. Event lists come from a view model shared through the parent
 * fragment, and each result rebuilds the adapter. The data observer then shows the empty overlay
 * or selects card 0, and the scroll listener selects the card that settles. The remind and send
 * actions use that selected item.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.AdapterChangeObserver
import com.alsabex.selfcare.util.ShareUtils
import logging.AppLogger
import app.ui.FragmentFactory
import orders.model.OrderHistory.OrderEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import com.kddi.kdla.jp.R

class OrderHistoryChildFragment : BaseFragment() {

    companion object {
        /**
         * Shows the title and purchase date of the item at [newPage] and keeps it as the selected item.
         */
        internal fun OrderHistoryChildFragment.updateSelectedItem(newPage: Int) {
            // Calls for the current page or for -1 are ignored; -1 is what
            // findFirstVisibleItemPosition returns when no card is shown. Because currentPage
            // starts at -1, the first call with 0 always runs.
            if (currentPage != newPage && newPage != -1) {
                currentPage = newPage
                adapter.items[newPage]?.let {
                    tvTitle.text = it.eventTitle
                    // purchaseDate must be ISO-8601 text with an offset or zone for
                    // ZonedDateTime.parse. It is then formatted as "d MMM yyyy" (day without a
                    // leading zero, short month name) inside the label string. If parsing fails,
                    // the raw string is shown instead.
                    val dateOfPurchase = try {
                        val dt = ZonedDateTime.parse(it.purchaseDate)
                        getString(
                            R.string.lbl_date_of_purchase,
                            dt.format(DateTimeFormatter.ofPattern("d MMM yyyy"))
                        )
                    } catch (ex: Exception) {
                        it.purchaseDate
                    }
                    tvDatePurchased.text = dateOfPurchase
                }
                // The remind and send buttons act on this item.
                selectedItem = adapter.items[newPage]
            }
        }
    }

    private var callback: FragmentFactory? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var tvDatePurchased: TextView

    private lateinit var remindView: View
    private lateinit var sendView: View
    private lateinit var shareView: View

    private lateinit var optionsLayout: View

    internal lateinit var adapter: OrderHistoryAdapter

    internal lateinit var layoutManager: LinearLayoutManager

    private lateinit var emptyOverlay: ViewGroup

    /**
     * Only updateSelectedItem changes this.
     */
    private var currentPage = -1

    private lateinit var tentImage: ImageView
    private lateinit var tvNotice: TextView

    /**
     * Scoped to the parent fragment, so both pager pages share one instance and observe the same
     * historyData.
     */
    private val viewModel: DiscoverOrderHistoryViewModel by viewModel(ownerProducer = { requireParentFragment() })

    internal var selectedItem: OrderEvent? = null

    /**
     * Set in onCreateView from the page argument and read from onViewCreated onward, so it is
     * settled before any view is built.
     */
    internal var showUpcoming = true

    override fun getInitialMessage(): String = "OrderHistoryChildFrag"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host activity does not implement FragmentFactory; card taps then do
        // nothing.
        callback = context as? FragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_order_history_child, container, false)
        // A missing bundle or key gives -1, and the check throws IllegalStateException; page 0 is
        // upcoming and any other page is past.
        val pageNumber = arguments?.getInt("x-page") ?: -1
        check(pageNumber != -1) { "You must set the page!" }
        if (pageNumber != 0) {
            showUpcoming = false
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emptyOverlay = view.findViewById(R.id.clEmptyOverlay)
        tentImage = view.findViewById(R.id.ivTent)
        tvNotice = view.findViewById(R.id.tvNotice)

        if (showUpcoming) {
            tentImage.setEnabled(true)
            tvNotice.setText(R.string.msg_empty_upcoming_events)
        } else {
            tentImage.setEnabled(false)
            tvNotice.setText(R.string.msg_empty_past_events)
        }

        recyclerView = view.findViewById(R.id.rvData)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvDatePurchased = view.findViewById(R.id.tvDatePurchased)

        remindView = view.findViewById(R.id.aRemind)
        sendView = view.findViewById(R.id.aSend)
        shareView = view.findViewById(R.id.aShare)

        optionsLayout = view.findViewById(R.id.llOptions)

        // The past page passes dimmed as true.
        adapter = OrderHistoryAdapter({ ImageLoader.with(requireActivity()) }, { event, isView, pos ->
            if (isView) {
                // Open button: launches the first ticket URL, if there is one, with ACTION_VIEW.
                event.ticketUrl?.firstOrNull()?.let { url ->
                    val context = requireContext()
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        context.startActivity(intent)
                    } catch (ex: Exception) {
                        // no app available to open the ticket link
                    }
                }
            } else {
                // Card tap: asks the host to open screen 10009 with the event's id.
                callback?.openScreen(
                    10009,
                    false,
                    Bundle().apply {
                        putString("feed_article_id", event.eventId)
                    }
                )
            }
        }, !showUpcoming)

        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager

        // Snaps each fling to a single card, so the scroll listener reports the card that settles
        // when scrolling goes idle.
        PagerSnapHelper().attachToRecyclerView(recyclerView)

        remindView.setOnClickListener {
            selectedItem?.let {
                try {
                    // utcEventDate must parse as a ZonedDateTime. The catch covers both the
                    // parsing and the calendar launch and logs the same message for either. The
                    // reminder is 24 * 60 = 1440 minutes, one day before the start.
                    val zonedDateTime = ZonedDateTime.parse(it.utcEventDate)
                    requireContext().addToCalendar(
                        label = it.eventTitle,
                        description = it.eventDescription,
                        startDateTime = zonedDateTime,
                        reminder = 24 * 60
                    )
                } catch (ex: Exception) {
                    AppLogger.tag("OrderHistoryChildFrag").log("Error parsing date, reminder was not set.")
                }
            }
        }
        sendView.setOnClickListener {
            selectedItem?.let {
                ShareUtils.shareContent(requireContext(), null,
                    getString(
                        R.string.lbl_share_order_history_text,
                        it.eventTitle
                    )
                )
            }
        }

        shareView.setOnClickListener {
            // Shares a fixed referral text that does not depend on the selected card.
            requireActivity().getString(R.string.lbl_referral_share).let {
                ShareUtils.shareContent(requireContext(), null, it)
            }
        }

        // Runs on adapter changes: an empty list shows the overlay, and otherwise the overlay is
        // hidden and the first card is selected.
        adapter.registerAdapterDataObserver(AdapterChangeObserver {
            if (adapter.itemCount == 0) {
                emptyOverlay.isVisible = true
            } else {
                emptyOverlay.isVisible = false
                updateSelectedItem(0)
            }
        })

        recyclerView.addOnScrollListener(OrderHistoryScrollListener(this))

        if (showUpcoming) {
            optionsLayout.isVisible = true
        } else {
            // Invisible rather than gone, so the row keeps its space in the layout.
            optionsLayout.isInvisible = true
        }

        viewModel.historyData.observe(viewLifecycleOwner) { history ->
            history?.let {
                // The whole list is rebuilt on each result, from the events of this page.
                adapter.items.clear()
                // The upcoming page takes upcomingEvents and the past page takes pastEvents; a
                // null result is skipped and leaves the current list in place.
                adapter.items.addAll(if (showUpcoming) history.upcomingEvents else history.pastEvents)
                adapter.notifyDataSetChanged()
                // Called by the past page, which is created last, after each non-null result.
                if (!showUpcoming) {
                    viewModel.clearTicketingData()
                }
            }
        }
    }

    override fun getScreenTag(): String = "OrderHistoryChildFrag"
}

/** Opens the calendar's new-event screen for the event, with a reminder the given minutes before. */
private fun Context.addToCalendar(label: String, description: String?, startDateTime: ZonedDateTime, reminder: Int) {
    // The start is sent as epoch milliseconds, so the parsed zone is resolved to a single instant;
    // no end time is given.
    startActivity(
        Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, label)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDateTime.toInstant().toEpochMilli())
            .putExtra(CalendarContract.Events.HAS_ALARM, true)
            .putExtra(CalendarContract.Reminders.MINUTES, reminder)
    )
}
