/*
 * Shows the booking summary for the seats picked on the earlier screens, lets the user apply a
 * promo code, and submits the order once the terms box is ticked. onViewCreated reads everything
 * from the "event_confirmation_info" argument into fields, binds the views and registers the view
 * model observers, so every other method relies on it having run first. The seat ids,
 * ticketQuantities, promoDiscount and currencyText are shared by updatePriceSummary,
 * proceedToPayment and the back-navigation handlers. A submitted order that needs no web payment
 * shows a non-cancelable processing dialog and posts confirmOrder, and the paymentStatus observer
 * closes that dialog again.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import dialog.AlertDialogBuilder
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventConfirmationInfo
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel
import com.alsabex.selfcare.util.CallbackTextWatcher
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView
import com.kddi.kdla.jp.R
import dateutil.DateFormatUtils
import dialog.SphereDialogFragment
import tracking.ClickTracker
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.user.SessionStore
import app.order.model.PromoCodeInfo
import app.analytics.content.SectionTracker
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.util.LinkedHashMap
import kotlin.properties.Delegates

/**
 * The terms checkbox, or a tap on the terms text, decides whether nextBtn is enabled. onClick acts
 * on the next button only while that button is enabled.
 */
class EventBookConfirmationFragment : EventHeaderFragment() , View.OnClickListener {

    val confirmationViewModel: EventBookConfirmationViewModel by viewModel()
    private val seatViewModel: SelectEventSeatViewModel by viewModel()

    /**
     * Set from the argument in onViewCreated, which throws if it is missing. Any use before that
     * throws because the lateinit is uninitialized.
     */
    private lateinit var productId: String
    var sessionId: String? = null
    var eventImageUrl: String? = null
    var showTiming: EventShowTimings.ShowTiming? = null
    private var seatLevel: EventSeatMap.SeatSectionList.SeatLevel? = null
    private var seatSection: EventSeatMap.SeatSectionList? = null
    private var reservedSet: SeatOfferResponse.ReservedSet? = null
    private var seatMapKey: String? = null
    var progressDialog: AlertDialog? = null

    private var confirmationInfo: EventConfirmationInfo? = null
    private lateinit var editTime: ImageView
    private lateinit var editSeatImage: ImageView
    private lateinit var termsConditionText: TextView
    private lateinit var termsConditionCheckbox: AppCompatCheckBox
    lateinit var nextBtn: Button
    private lateinit var pmvPayment: PaymentMethodView
    lateinit var btnApplyCode: Button
    lateinit var etPromoCode: EditText
    lateinit var tvPromoStatus: TextView
    lateinit var llPromoCodeData: LinearLayout

    lateinit var progressBar: ProgressBar
    private lateinit var eventDateText: TextView
    private lateinit var eventTimeText: TextView
    private lateinit var eventVenueText: TextView
    private lateinit var eventNameText: TextView
    private lateinit var headerView: RelativeLayout
    private lateinit var eventSeatsText: TextView
    private lateinit var ticketPriceText: TextView
    private lateinit var soltaviaFeeText: TextView
    private lateinit var tvDiscountAmt: TextView
    private lateinit var totalPriceText: TextView

    /**
     * Seat ids from seatsSelect. They are submitted with the order and released when the user goes
     * back to change the time.
     */
    private val seatIds = ArrayList<Long>()
    /**
     * Seat ids from seatsRelease. They are submitted and released together with seatIds.
     */
    private val seatIdsSecondary = ArrayList<Long>()
    /**
     * Maps each ticket price to its count. Insertion order is kept, so the last entry decides
     * currencyText in updatePriceSummary.
     */
    private val ticketQuantities = LinkedHashMap<EventTicketPrice, Int>()
    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread where the dialog and
     * view model are used.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted by showPaymentProcessingDialog. dismissDialog and onDestroyView remove it, so a run
     * still pending at that point never calls confirmOrder.
     */
    val paymentTimeoutRunnable = Runnable { confirmationViewModel.confirmOrder() }
    /**
     * Non-null only while the view model reports a PromoCodeState carrying promo data. It switches
     * updatePriceSummary to the discounted total and lets getPromoCode return the typed code.
     */
    var promoDiscount: PromoCodeInfo? = null
    /** The promo code sent with the order (the field's text while a promo is applied). */
    val promoCodeInput: String? get() = getPromoCode()
    /** Status checks made while the payment is processing (FragmentEventObserver case 2). */
    var pendingRequest = 0

    override fun getScreenTag(): String = SCREEN_TAG

    override fun getInitialMessage(): String = SCREEN_TAG

    private val paymentInfoSource: SessionStore by inject()
    val analyticsTracker: SectionTracker by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_event_book_confirmation, container, false)
    }

    /** The failed booking's error dialog texts (soltavia SwitchObserver 0 fills its builder with them). */
    fun errorDialogInitializer(state: EventBookConfirmationViewModel.EventBookState.ErrorState): SphereDialogFragment.DialogBuilder.DialogParams.() -> Unit = {
        title = getString(R.string.oops)
        message = state.message ?: getString(R.string.data_loading_error_message_title)
        positiveButton = getString(R.string.btn_got_it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every later field comes from this parcelable. If the argument is absent, the fields stay
        // null and the productId check below throws.
        confirmationInfo = arguments?.getParcelable<EventConfirmationInfo>("event_confirmation_info")
        sessionId = confirmationInfo?.circlesEventId
        productId = confirmationInfo?.productId ?: throw NullPointerException("product id cannot be null")
        editTime = view.findViewById(R.id.editTime)
        editSeatImage = view.findViewById(R.id.editSeatImage)
        termsConditionText = view.findViewById(R.id.termsConditionText)
        termsConditionCheckbox = view.findViewById(R.id.termsConditionCheckbox)
        nextBtn = view.findViewById(R.id.nextBtn)
        pmvPayment = view.findViewById(R.id.pmvPayment)
        btnApplyCode = view.findViewById(R.id.btnApplyCode)
        etPromoCode = view.findViewById(R.id.etPromoCode)
        tvPromoStatus = view.findViewById(R.id.tvPromoStatus)
        llPromoCodeData = view.findViewById(R.id.llPromoCodeData)
        progressBar = view.findViewById(R.id.progressBar)
        eventDateText = view.findViewById(R.id.eventDateText)
        eventTimeText = view.findViewById(R.id.eventTimeText)
        eventVenueText = view.findViewById(R.id.eventVenueText)
        eventNameText = view.findViewById(R.id.eventNameText)
        headerView = view.findViewById(R.id.headerView)
        eventSeatsText = view.findViewById(R.id.eventSeatsText)
        ticketPriceText = view.findViewById(R.id.ticketPriceText)
        soltaviaFeeText = view.findViewById(R.id.soltaviaFeeText)
        tvDiscountAmt = view.findViewById(R.id.tvDiscountAmt)
        totalPriceText = view.findViewById(R.id.totalPriceText)

        eventImageUrl = confirmationInfo?.imageUrl
        showTiming = confirmationInfo?.showTimings
        seatSection = confirmationInfo?.category
        seatLevel = confirmationInfo?.section
        seatMapKey = confirmationInfo?.mode
        reservedSet = confirmationInfo?.selectedSeatSet

        // Each list is copied only when present, so a missing list leaves its collection empty
        // rather than failing.
        confirmationInfo?.seatsSelect?.also { seatIds.addAll(it) }
        confirmationInfo?.seatsRelease?.also { seatIdsSecondary.addAll(it) }
        confirmationInfo?.ticketQuantity?.also { ticketQuantities.putAll(it) }

        confirmationViewModel.run {
            // This observer reacts only to ErrorState and shows a one-button dialog. The second
            // promoState observer below sees the same state and clears any applied promo.
            promoState.observe(viewLifecycleOwner) { state ->
                if (state is EventBookConfirmationViewModel.EventBookState.ErrorState) {
                    SphereDialogFragment.DialogBuilder.make {
                        title = getString(R.string.oops)
                        message = state.message ?: getString(R.string.data_loading_error_message_title)
                        positiveButtonTitle = getString(R.string.btn_got_it)
                    }.show(parentFragmentManager, "SphereDialogFragment")
                }
            }
            // The apply button stays disabled during a request and the stale status line is
            // hidden. Afterwards the button is enabled again only if the field still has text.
            loading.observe(viewLifecycleOwner) { isLoading ->
                btnApplyCode.isEnabled = !isLoading
                if (isLoading) {
                    tvPromoStatus.visibility = View.INVISIBLE
                } else {
                    btnApplyCode.isEnabled = etPromoCode.text.isNotEmpty()
                }
            }
            // A PromoCodeState with data stores the discount and shows the status and discount
            // row. Any other state, including ErrorState or a PromoCodeState without data, removes
            // the discount. Both branches recompute the summary so the total reflects the change.
            promoState.observe(viewLifecycleOwner) { state ->
                (state as? EventBookConfirmationViewModel.EventBookState.PromoCodeState)?.promoCodeData?.also {
                    llPromoCodeData.visibility = View.VISIBLE
                    tvPromoStatus.text = "${etPromoCode.text} Promo Applied"
                    tvPromoStatus.visibility = View.VISIBLE
                    promoDiscount = it
                    updatePriceSummary()
                } ?: run {
                    llPromoCodeData.visibility = View.GONE
                    promoDiscount = null
                    updatePriceSummary()
                }
            }
            // The created order goes on to payment or completion (FragmentLiveDataObserver 2).
            orderResult.observe(viewLifecycleOwner, FragmentLiveDataObserver(this@EventBookConfirmationFragment, 2))
            // Any status closes the processing dialog and cancels a confirmOrder that has not run
            // yet. Only FAILURE re-enables the button and offers a retry dialog.
            paymentStatus.observe(viewLifecycleOwner) { status ->
                dismissDialog()
                if (status == EventBookConfirmationViewModel.PaymentStatus.FAILURE) {
                    nextBtn.isEnabled = true
                    showPaymentErrorDialog()
                }
            }
        }

        eventImageUrl = confirmationInfo?.imageUrl ?: ""
        showTiming = confirmationInfo?.showTimings
        // The header is bound with only the image; both other arguments are null.
        bindHeader(eventImageUrl ?: "", null, null, headerView)

        eventNameText.text = showTiming?.showTitle

        nextBtn.text = getString(R.string.event_book_confirmation)
        val soltaviaClickSpan = SoltaviaTermsClickableSpan(this)
        val appClickSpan = CirclesTermsClickableSpan(this)
        val fullText = getString(R.string.event_soltavia_terms_conditions)
        val spannableString = SpannableString(fullText)
        // Clickable ranges of the two terms links inside the consent text
        spannableString.setSpan(soltaviaClickSpan, 32, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Both ranges are fixed character offsets into the string resource, so rewording that text
        // moves which characters are clickable.
        spannableString.setSpan(appClickSpan, 50, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        termsConditionText.text = spannableString
        // Without LinkMovementMethod, taps never reach the ClickableSpans. The transparent
        // highlight hides the selection tint on tap.
        termsConditionText.movementMethod = LinkMovementMethod.getInstance()
        termsConditionText.highlightColor = Color.TRANSPARENT
        nextBtn.setOnClickListener(this)

        showTiming?.also {
            // showDate must be an ISO-8601 date-time with an offset or zone, or parse throws.
            val zonedDateTime = ZonedDateTime.parse(it.showDate)
            // Built as day of month, full month name, then four-digit year. The time below uses a
            // 12-hour clock with an AM/PM marker.
            eventDateText.text = "${zonedDateTime.dayOfMonth} ${DateFormatUtils.format(zonedDateTime, "MMMM")} ${
                DateFormatUtils.format(
                    zonedDateTime,
                    "yyyy"
                )
            }"
            eventTimeText.text = DateFormatUtils.format(zonedDateTime, "hh:mm a")
            eventVenueText.text = it.venue
        }

        // For quantities 2 and 1, a category alias "Cat 1", a section alias "B" and reserved seats
        // A 1 and A 2, this yields "3x Cat 1, B" followed by a line break and "A 1, A 2".
        val seatDescription = StringBuilder().run {
            append(ticketQuantities.values.sum())
            append("x ")

            seatSection?.also {
                it.priceCatAlias?.also {
                    append(it)
                    append(", ")
                }
            }
            seatLevel?.also {
                it.seatSectionAlias?.also { append(it) }
            }
            reservedSet?.also { set ->
                val seat = StringBuilder()
                set.seatsReservedList?.forEachIndexed { index, reserved ->
                    seat.append(reserved.seatRowAlias)
                    seat.append(" ")
                    seat.append(reserved.seatAlias)
                    // A separator goes after every seat except the last one.
                    if (index < (set.seatsReservedList.orEmpty().size - 1)) seat.append(", ")
                }
                append('\n')
                append(seat.toString())
            }
            toString()
        }

        eventSeatsText.text = seatDescription

        // Kept disabled until the text watcher sees a non-empty code.
        btnApplyCode.isEnabled = false

        // Editing the code hides the previous status line. It does not clear promoDiscount, which
        // stays applied until the next promoState change.
        etPromoCode.addTextChangedListener(CallbackTextWatcher { text ->
            btnApplyCode.isEnabled = !text.isNullOrEmpty()
            tvPromoStatus.visibility = View.INVISIBLE
        })
        // The amount passed is the total before any discount. updatePriceSummary returns tickets
        // plus fees whatever the promo state, and it also refreshes the price labels as a side
        // effect.
        btnApplyCode.setOnClickListener { _ ->
            confirmationViewModel.validatePromoCode(currencyText, etPromoCode.text.toString(), updatePriceSummary())
        }

        // The payment view is filled from the session store's sessionToken and deviceKey.
        paymentInfoSource.run {
           pmvPayment.setIcon(sessionToken)
           pmvPayment.setNumber(deviceKey)
        }

        // This first call also sets currencyText, which validatePromoCode and submitOrder read
        // later.
        updatePriceSummary()

        editTime.setOnClickListener(this)
        editSeatImage.setOnClickListener(this)
        termsConditionText.setOnClickListener(this)
        // The checkbox is the gate for booking, since nextBtn starts enabled only after the box is
        // ticked.
        termsConditionCheckbox.setOnCheckedChangeListener { _, checked -> nextBtn.isEnabled = checked }
        analyticsTracker.trackScreenViewed()
    }

    /**
     * Each entry adds count times price to total and count times the sum of its fees to totalFee.
     * For example, 2 tickets at 10 with fees 1.5 and 0.5, plus 1 ticket at 20 with no fees, give
     * total 40 and fee 4. The labels then show the undiscounted 44, or the promo's finalAmt when a
     * promo is set. The return value is 44 either way. With an empty map both sums stay zero and
     * currencyText keeps its earlier value.
     */
    fun updatePriceSummary(): BigDecimal {
        var total = BigDecimal.ZERO
        var totalFee = BigDecimal.ZERO
        ticketQuantities.entries.forEach { entry ->
            val value = BigDecimal.valueOf(entry.value.toLong())
            // An empty fee list folds to zero, so that ticket adds nothing to the fee line.
            val fee = entry.key.feeList.fold(BigDecimal.ZERO) { acc, fee ->
                acc.add(fee.charge.amount)
            }
            val currency = entry.key.priceValueAmount.currency
            // Written once per entry, so with mixed currencies the last entry's currency labels
            // every amount.
            currencyText = currency
            total = total.add(value.multiply(entry.key.priceValueAmount.amount))
            totalFee = totalFee.add(value.multiply(fee))
        }
        val factory = CurrencyMappers.PlainCurrencyFormatter()
        ticketPriceText.text = factory.apply(Currency(currencyText, total, "$"))
        soltaviaFeeText.text = factory.apply(Currency(currencyText, totalFee, "$"))
        // The displayed discount and final amount come from the promo data as given, not
        // recomputed from total and fee.
        val toPay = if (promoDiscount == null) {
            llPromoCodeData.visibility = View.GONE
            Currency(currencyText, total.add(totalFee), "$")
        } else {
            llPromoCodeData.visibility = View.VISIBLE
            tvDiscountAmt.text = "-${factory.apply(Currency(currencyText, promoDiscount!!.discount, "$"))}"
            Currency(currencyText, promoDiscount!!.finalAmt, "$")
        }
        totalPriceText.text = factory.apply(toPay)
        return totalFee.add(total)
    }

    // Only takes a new value when the currency actually changes
    private var currencyText: String by Delegates.vetoable("") { _, old, new -> old != new }

    /**
     * The click is tracked before the id is checked, so it is recorded even when the button is
     * disabled.
     */
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        when(v.id) {
            R.id.nextBtn -> {
                // Guards against a click arriving while the terms are unchecked.
                if (!nextBtn.isEnabled) return

                // Without user details, the activity is asked to open another tab fragment
                // instead. The result arriving with request code 1111 stores the details and
                // resumes proceedToPayment.
                if (confirmationViewModel.userDetails != null) {
                    proceedToPayment()
                } else {
                    (activity as? FragmentFactory)?.createFragmentForTab(16006, false)
                }
                // Recorded after either branch.
                analyticsTracker.trackRefresh()
            }
            R.id.editTime -> {
                // Shadows the field so primary and secondary ids go out in one releaseSeats call.
                // The result is not awaited before the back stack is popped.
                val seatIds = ArrayList<Long>()
                seatIds.addAll(this.seatIds)
                seatIds.addAll(seatIdsSecondary)
                seatViewModel
                        .releaseSeats(productId, seatIds)
                        .subscribe()
                // Pops to back stack entry id 2 and removes that entry as well, so the user lands
                // before it.
                fragmentManager?.popBackStack(2, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            // Returns to the entry named with this screen's tag, keeping that entry on the stack.
            R.id.editSeatImage -> fragmentManager?.popBackStack(SCREEN_TAG, 0)
            R.id.termsConditionText -> {
                // Flipping the box from code also fires its change listener, which sets the button
                // again to the same value.
                termsConditionCheckbox.isChecked = !termsConditionCheckbox.isChecked
                nextBtn.isEnabled = termsConditionCheckbox.isChecked
            }
        }
    }

    /**
     * Shown by the paymentStatus observer after a FAILURE, once nextBtn has been re-enabled for
     * another attempt.
     */
    fun showPaymentErrorDialog() {
        SphereDialogFragment.DialogBuilder.make {
            title = getString(R.string.event_book_error)
            message = getString(R.string.event_book_payment_try_again)
            positiveButtonTitle = getString(R.string.retry)
        }.show(parentFragmentManager, "SphereDialogFragment")
    }

    override fun onDestroyView() {
        // Removes a confirmOrder that has not yet run, so it cannot fire after the view is gone,
        // and closes the dialog so it does not outlive the view.
        handler.removeCallbacks(paymentTimeoutRunnable)
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * The dialog cannot be dismissed by the user. It stays up until a paymentStatus update or
     * onDestroyView closes it.
     */
    fun showPaymentProcessingDialog() {
        val layoutInflater = LayoutInflater.from(activity)
        val builder = AlertDialogBuilder(requireContext(), 0)
        val view = layoutInflater.inflate(R.layout.dialog_payment_processing, null, false)
        view.findViewById<TextView>(R.id.dialogTitle).text = getString(R.string.event_book_payment_processing)
        view.findViewById<TextView>(R.id.dialogBodyText).text = getString(R.string.event_book_payment_processing_body)
        builder.setView(view)
        builder.setCancelable(false)
        progressDialog = builder.create()
        progressDialog?.show()
        // Queued on the main thread right after the dialog shows, so confirmOrder runs on a later
        // loop turn. That run can be cancelled until it starts.
        handler.post(paymentTimeoutRunnable)
    }

    /** An order that needs no web payment: it is confirmed, with the processing dialog up meanwhile. */
    fun onBookingCompleted() = showPaymentProcessingDialog()

    /**
     * Always removes the queued confirmOrder before closing, so a status that arrives first
     * prevents a second confirmation.
     */
    private fun dismissDialog() {
        handler.removeCallbacks(paymentTimeoutRunnable)
        progressDialog?.dismiss()
    }

    private fun proceedToPayment() {
        // Nothing is submitted when the seat level is missing, and the button gives no feedback in
        // that case.
        seatLevel?.let { level ->
            confirmationViewModel.submitOrder(
                productId,
                ticketQuantities,
                level,
                seatMapKey,
                seatIds,
                seatIdsSecondary,
                getPromoCode(),
                currencyText)
        }
    }

    /**
     * A code is returned only when the field has text and a promo is currently applied. A typed
     * code that was never validated, or was rejected, is sent as null.
     */
    internal fun getPromoCode(): String? {
        val promoCode = etPromoCode.text.toString()
        return when {
            promoCode.isEmpty() -> null
            promoDiscount == null -> null
            else -> promoCode
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On success the returned details are kept in the view model, so a later next tap skips
        // this detour. Submission then continues immediately.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            val userDetails = data?.getParcelableExtra<UserDetails>("USER_DETAILS")
            if (userDetails != null) {
                confirmationViewModel.userDetails = userDetails
                proceedToPayment()
            }
        }

        // A cancelled result with an order id is only reported for tracking, and the screen is
        // left as it was.
        if (requestCode == 100 && resultCode == Activity.RESULT_CANCELED) {
            val orderId = data?.getStringExtra("order_id")
            if (orderId != null) {
                confirmationViewModel.trackCancelledPayment(orderId)
            }
        }
    }

    companion object {
        private const val SCREEN_TAG = "EventBookConfirmationFragment"
    }

}
