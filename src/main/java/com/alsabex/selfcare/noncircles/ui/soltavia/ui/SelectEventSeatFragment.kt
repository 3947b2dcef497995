/*
 * Runs the seat step of an event booking. It reads the product, the price category and the section
 * from the fragment arguments and binds the event header. For general audience it has
 * SelectEventSeatViewModel fetch ticket types at once; for reserved seating it waits for a
 * quantity from EventSeatOfferView and then asks for a seat offer. The view model's loading,
 * ticket type, total, offer and state LiveData are observed for the view's lifetime, and the seat
 * and ticket views call back through the listener methods, which clear ticket types and total
 * before each new request. While an offer is held, leaving the screen first asks to release it
 * through handleClearSelection.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.graphics.Color
import android.content.DialogInterface
import android.os.Bundle
import app.dialog2.ClickRouter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.AnalyticsTracker
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.movies.FragmentEventObserver
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver2
import com.alsabex.selfcare.discover.movies.MoviesLiveDataObserver
import com.alsabex.selfcare.dreamplan.TaggedObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatSectionType
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventTicketTypesView
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel.ViewState
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel.ViewState.ErrorState
import com.kddi.kdla.jp.R
import dialog.AlertDialogBuilder
import io.reactivex.functions.Consumer
import dialog.SphereDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectEventSeatFragment : EventHeaderFragment(), EventTicketTypesView.TicketTypesListener,
    EventSeatOfferView.SeatOfferListener {

    /**
     * Set in onViewCreated, which throws if the argument is missing, so every method that reads it
     * must run after the view is created.
     */
    lateinit var productId: String
    var circlesEventId: String? = null
    lateinit var eventUrl: String
    /**
     * Filled from the "show_timings" argument; gives the header title and venue and the checkout
     * catName, and may stay null.
     */
    var showTiming: EventShowTimings.ShowTiming? = null
    /**
     * Both selections come from parcelable arguments. With no section, nothing is fetched and the
     * seat view is never shown.
     */
    var selectedCategory: EventSeatMap.SeatSectionList? = null
    var selectedSection: EventSeatMap.SeatSectionList.SeatLevel? = null
    /**
     * Passed unchanged into offerSeats; it may be null.
     */
    var seatMode: String? = null
    val viewModel: SelectEventSeatViewModel by viewModel()
    /**
     * Added to the activity's fragment manager at the end of onViewCreated and removed in
     * onDestroyView, so each created view holds one registration.
     */
    val lifecycleCallbacks = BackStackListener(this)

    override fun getInitialMessage(): String = "SelectEventSeatFragment"

    lateinit var seatOfferView: EventSeatOfferView
    lateinit var fullLayoutView: CardView
    lateinit var closeFullLayout: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var ticketTypeView: EventTicketTypesView
    lateinit var scrollView: ScrollView
    lateinit var totalAmountView: ConstraintLayout
    lateinit var nextButton: Button
    lateinit var totalAmountText: TextView
    lateinit var selectedCategoryText: TextView
    lateinit var selectedSectionText: TextView
    lateinit var categoryColor: View
    lateinit var headerView: RelativeLayout
    lateinit var fullImageView: WebView

    /**
     * Empties the ticket list and resets the total with an empty map before fetching again, so old
     * types and amounts are not shown while loading. Does nothing when no section is selected.
     */
    fun retryTicketTypes() {
        selectedSection?.apply {
            viewModel.apply {
                ticketTypes.value = emptyList()
                calculateTotal(emptyMap())
                fetchTicketTypes(productId, priceCatId)
            }
        }
    }


    /**
     * Returns true only when a seat offer is held and the fragment is visible to the user, and
     * only then shows the release prompt. Otherwise it returns false with no dialog.
     */
    override fun usesCustomToolbar(): Boolean {
        if (seatOfferView.seatOffer != null && userVisibleHint) {
            showClearCurrentSelectionDialog(SeatBackCallback(this))
            return true
        }
        return false
    }

    override fun getScreenTag(): String = "SelectEventSeatFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_event_seat_type_selection, container, false)
    }

    override fun onDestroyView() {
        // Removal comes before super, to pair with the registration made in onViewCreated.
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(lifecycleCallbacks)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // product_id is required: missing arguments or a missing key throw a NullPointerException
        // with this message.
        productId = arguments?.getString("product_id")
            ?: throw NullPointerException("product_id should not be null")
        circlesEventId = arguments?.getString("circles_event_id")
        seatOfferView = view.findViewById(R.id.seatOfferView)
        fullLayoutView = view.findViewById(R.id.full_layout_view)
        closeFullLayout = view.findViewById(R.id.close_full_layout)
        progressBar = view.findViewById(R.id.progressBar)
        ticketTypeView = view.findViewById(R.id.ticketTypeView)
        scrollView = view.findViewById(zendesk.chat.R.id.scrollView)
        totalAmountView = view.findViewById(R.id.totalAmountView)
        nextButton = view.findViewById(R.id.nextBtn)
        totalAmountText = view.findViewById(R.id.totalAmountText)
        selectedCategoryText = view.findViewById(R.id.selectedCategoryText)
        selectedSectionText = view.findViewById(R.id.selectedSectionText)
        categoryColor = view.findViewById(R.id.categoryColor)
        headerView = view.findViewById(R.id.headerView)
        fullImageView = view.findViewById(R.id.layout_full_image)


        selectedCategory = arguments?.getParcelable("selected_category")
        selectedSection = arguments?.getParcelable("selected_section")
        seatMode = arguments?.getString("seat_mode")
        // Every observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed
        // and is added again when the view is recreated.
        viewModel.loading.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 3))
        viewModel.ticketTypes.observe(viewLifecycleOwner, FragmentEventObserver(this, 3))
        viewModel.total.observe(viewLifecycleOwner, MoviesLiveDataObserver(2, this))
        viewModel.seatOffer.observe(viewLifecycleOwner, TaggedObserver(2, this))
        viewModel.state.observe(viewLifecycleOwner, FragmentLiveDataObserver2(3, this))
        // Runs only with a section argument. It resets the view model and every seat view field,
        // so a recreated view starts with no earlier quantity, seat set or offer.
        selectedSection?.apply {
            viewModel.apply {
                ticketTypes.value = emptyList()
                calculateTotal(emptyMap())
            }
            seatOfferView.apply {
                visibility = View.GONE
                seatLayoutImage.setImageDrawable(null)
                selectQtyButton.setText(
                    seatOfferView.context.getString(R.string.event_soltavia_select_text)
                )
                this.selectedQty = null
                this.selectedSeatSet = null
                this.seatOffer = null
                clearSeatViews()
            }
            // The section type picks the flow. GENERAL_AUDIENCE fetches ticket types now;
            // RESERVED_SEATING shows the seat view and waits for onQtySelected. Any other type
            // leaves the seat view hidden and fetches nothing.
            if (seatSectionType == EventSeatSectionType.GENERAL_AUDIENCE.type) {
                viewModel.fetchTicketTypes(productId, priceCatId)
            } else if (seatSectionType == EventSeatSectionType.RESERVED_SEATING.type) {
                seatOfferView.visibility = View.VISIBLE
                seatOfferView.listener = this@SelectEventSeatFragment
            }

        }
        // A missing URL becomes an empty string here; checkoutData turns a blank one into null.
        eventUrl = (arguments?.getString("event_url") ?: "")
        val showTiming = arguments?.getParcelable<EventShowTimings.ShowTiming>("show_timings")
        this@SelectEventSeatFragment.showTiming = showTiming
        bindHeader(
            eventUrl,
            showTiming?.showTitle,
            showTiming?.venue,
            headerView
        )
        nextButton.text = getString(R.string.event_soltavia_proceed)
        nextButton.setOnClickListener {
            checkout(checkoutData())
        }
        selectedCategoryText.text = selectedCategory?.priceCatAlias
        selectedSectionText.text = selectedSection?.seatSectionAlias
        // A missing or unparsable seat color falls back to black instead of failing the screen.
        try {
            categoryColor.setBackgroundColor(
                Color.parseColor(selectedSection?.seatColor)
            )
        } catch (e: java.lang.Exception) {
            categoryColor.setBackgroundColor(Color.BLACK)
        }
        // The zoom icon inside the seat view opens the full layout card, and the close icon hides
        // it again.
        seatOfferView.findViewById<ImageView>(R.id.zoom_layout).setOnClickListener {
            fullLayoutView.visibility = View.VISIBLE
        }
        closeFullLayout.setOnClickListener {
            fullLayoutView.visibility = View.GONE
        }
        AnalyticsTracker.trackEvent(
            "f026a01a-cadd-4117-897e-71526f8f2357",
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null
        )

        // Registered last, after all views and observers are set up.
        activity?.supportFragmentManager?.addOnBackStackChangedListener(lifecycleCallbacks)
    }

    /**
     * Clears ticket types and total, then asks the view model to offer qty seats in the selected
     * section, using the category's price id and seatMode. Does nothing without a section.
     */
    override fun onQtySelected(qty: Int) {
        selectedSection?.apply {
            viewModel.apply {
                ticketTypes.value = emptyList()
                calculateTotal(emptyMap())
                offerSeats(
                    productId,
                    priceCatId,
                    seatSectionId,
                    seatMode,
                    qty
                )
            }
        }
    }

    /** With the seats released nothing is chosen, so the ticket types and the total go too. */
    /** A picked seat set loads the ticket types of its section again. */
    override fun onSeatSelected() = retryTicketTypes()

    /**
     * Resets ticket types and total like retryTicketTypes, but fetches nothing afterwards.
     */
    override fun onSeatsCleared() {
        viewModel.ticketTypes.value = emptyList()
        viewModel.calculateTotal(emptyMap())
    }

    /**
     * The map holds each ticket price with its chosen quantity, in insertion order, and the total
     * is recalculated from the whole map on every change.
     */
    override fun onTicketsChanged(ticketQtyIndexMap: LinkedHashMap<EventTicketPrice, Int>) {
        viewModel.calculateTotal(ticketQtyIndexMap)

    }

    /**
     * The chosen seats go on to the booking confirmation (16003) through the next button's shared
     * listener, which packs them as EventConfirmationInfo.
     */
    private fun checkout(data: EventCheckoutData?) {
        ClickRouter(5, this).onClick(nextButton)
    }

    /**
     * Builds the checkout payload. Amount and currency come from the category's price, and color
     * and section id and name from the section. Fields with no source on this screen are set to
     * null explicitly.
     */
    private fun checkoutData(): EventCheckoutData? {
        return EventCheckoutData.Builder().apply {
            productId(productId)
            catName(showTiming?.showTitle)
            catAlias(selectedCategory?.priceCatAlias)
            categoryAmount(selectedCategory?.price?.amount)
            categoryCurrencyCode(selectedCategory?.price?.currency)
            //event url to used as image url
            if (eventUrl.isBlank()) {
                categoryUrl(null)
            } else {
                categoryUrl(
                    eventUrl
                )
            }
            seatColor(selectedSection?.seatColor)
            seatFloorId(null)
            deliveryId(null)
            benefitType(null)
            commSizeRq(null)
            availServices(null)
            seatSectionId(selectedSection?.seatSectionId)
            seatSectionName(selectedSection?.seatSectionAlias)
            seatLayoutId(null)
        }.build()
    }

    /**
     * Shows nothing when the fragment has no context, and the listener is then not called. Yes
     * goes through handleClearSelection with this dialog; No only calls onCancel.
     */
    override fun showClearCurrentSelectionDialog(listener: SeatSelectionCancelListener?) {
        context?.apply {
            AlertDialogBuilder(this, 0).apply {
                setTitle("Change Selection")
                setMessage("Would you like to release your current selection and search again?")
                setPositiveButton(R.string.yes) { di, _ -> handleClearSelection(this@SelectEventSeatFragment, listener, di) }
                setNegativeButton(R.string.no) { _, _ ->
                    listener?.onCancel()
                }
                show()
            }
        }

    }

    /**
     * A null title falls back to the oops string; the message is shown as given.
     */
    override fun showDialog(message: String, title: String?) {
        SphereDialogFragment.DialogBuilder.make {
            this.title = title ?: getString(R.string.oops)
            this.message = message
            posBtn = getString(R.string.btn_got_it)
        }.show(parentFragmentManager, "SphereDialogFragment")
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * The release prompt's confirm button: releases the offered seats first. Only a
         * successful response clears the local offer and calls onConfirm. A failed response or an
         * error dismisses the dialog and calls onCancel, so the held selection stays.
         */
        @JvmStatic
        fun handleClearSelection(fragment: SelectEventSeatFragment, listener: SeatSelectionCancelListener?, di: DialogInterface?) = with(fragment) {
            // Sends the seats currently offered by the seat view to be released. The first
            // consumer handles the response and the second handles an error from the stream.
            viewModel.releaseSeats(productId, seatOfferView.getSeatsOffered())
                .subscribe(Consumer {
                    // Only on success are the local seat set and offer cleared, so the back check
                    // in usesCustomToolbar no longer finds an offer.
                    if (it.isSuccessful) {
                        seatOfferView.apply {
                            selectedSeatSet = null
                            seatOffer = null
                        }
                        listener?.onConfirm()
                    } else {
                        di?.dismiss()
                        listener?.onCancel()
                    }
                }, Consumer {
                    // The error is turned into a GeneralServiceException for display. If the
                    // fragment has lost its context, no message is shown, but the dialog is still
                    // dismissed and onCancel still runs.
                    fragment.context?.let { ctx ->
                        val e: GeneralServiceException = ServiceExceptions.toServiceException(
                            ctx, it
                        )
                        showDialog(e.message.orEmpty(), e.title)
                    }
                    di?.dismiss()
                    listener?.onCancel()
                })
        }

        /** The view model's state observer (FragmentLiveDataObserver2 3); a null state shows nothing. */
        fun onViewStateChanged(fragment: SelectEventSeatFragment, state: ViewState?) {
            if (state != null) fragment.handleViewState(state)
        }

        @JvmStatic
        fun SelectEventSeatFragment.handleViewState(state: ViewState) {
            state.apply {
                when (state) {
                    is ErrorState -> SphereDialogFragment.DialogBuilder.make {
                        title = getString(R.string.oops)
                        message = state.message ?: getString(R.string.data_loading_error_message_title)
                        posBtn = getString(R.string.btn_got_it)
                    }.show(parentFragmentManager, "SphereDialogFragment")

                }
            }
        }
    }

    /**
     * onConfirm follows a successful release; onCancel follows a declined prompt, a failed
     * response or an error.
     */
    interface SeatSelectionCancelListener {
        fun onConfirm()
        fun onCancel()
    }
}
