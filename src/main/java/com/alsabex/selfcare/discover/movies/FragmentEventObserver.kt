/*
 * Implements one LiveData observer class shared by many screens. The constructor fixes a fragment
 * and a caseId, and onChanged casts both the fragment and the emitted event to the types that case
 * expects, then updates views, tracks analytics, shows dialogs or navigates. Cases share no state;
 * each branch reads and writes only fields of its own fragment and its view models. A caseId
 * paired with the wrong fragment or event type throws ClassCastException at the cast, and any
 * caseId outside 0 to 8 falls to the last branch, which expects a SphereOrderLoadingFragment.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.broadcast.BroadcastContactResponse
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.modules.movies.api.model.ModelCinemaPrefResponse
import com.alsabex.selfcare.help.IntlHelpFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookConfirmationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel.PaymentStatus
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.referral.view.ReferralBroadcastDialogFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderLoadingFragment
import com.kddi.kdla.jp.R
import app.util.AppUtils.Companion.showDialogIfAdded
import app.ui.FragmentFactory
import retrofit2.HttpException
import soltavia.event.TicketDecrementListener
import soltavia.event.TicketIncrementListener
import toast.ToastHelper
import java.io.Serializable

// Shared observer; caseId selects which fragment's handler runs.
class FragmentEventObserver(
    @JvmField val fragment: BaseFragment,
    @JvmField val caseId: Int
) : Observer<Any?> {

    override fun onChanged(event: Any?) {
        when (caseId) {
            // The cast on the next line allows null, so a null response passes it and is then
            // dropped by the elvis return, which leaves onChanged entirely.
            0 -> (fragment as MoviesOnboardingFragment).let {
                event as ModelCinemaPrefResponse?
                event ?: return

                Toast.makeText(it.context, it.getString(R.string.cinema_preferences_updated_successfully), Toast.LENGTH_SHORT).show()
                it.finishWithResult(true)
            }
            1 -> (fragment as IntlHelpFragment).let {
                event as Int
                // The event is used directly as a View visibility constant, so the source must
                // emit VISIBLE, INVISIBLE or GONE; a null fails the cast to non-null Int.
                it.requireView().findViewById<View>(R.id.pbProgress).visibility = event
            }
            2 -> (fragment as EventBookConfirmationFragment).let {
                event as EventBookConfirmationViewModel.PaymentStatus
                val delegate = it.confirmationViewModel
                // orderId is read from the view model's current order result when the status
                // arrives; with no order result yet, analytics is skipped but the rest of the
                // branch still runs.
                val orderId = delegate.orderResult.value?.orderId

                // Only SUCCESS, FAILURE and PROCESSING act; any other status is ignored.
                when (event) {
                    PaymentStatus.SUCCESS -> {
                        it.progressDialog?.dismiss()
                        if (orderId != null) {
                            it.analyticsTracker.trackPaymentResult(it.promoCodeInput, orderId, true)
                        }

                        // Pops every back stack entry down to and including the one named
                        // SelectEventTimingsFragment, so the booking steps are gone before the
                        // next screen opens; if no entry has that name nothing is popped.
                        it.activity?.supportFragmentManager?.popBackStack("SelectEventTimingsFragment", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)

                        (it.activity as? FragmentFactory)?.openScreen(
                            16004,
                            false,
                            Bundle().apply {
                                // Only the first e-ticket URL is passed; getOrNull(0) yields null
                                // for an empty list, and a null payment result or URL list also
                                // puts null.
                                putString("eventImageUrl", it.eventImageUrl)
                                putString(
                                    "eTicketUrl",
                                    it.confirmationViewModel.paymentResult?.eTicketUrls?.getOrNull(0)
                                )
                                putParcelable("selected_timings", it.showTiming)
                            }
                        )
                    }
                    PaymentStatus.FAILURE -> {
                        it.progressDialog?.dismiss()
                        if (orderId != null) {
                            it.analyticsTracker.trackPaymentResult(it.promoCodeInput, orderId, false)
                        }
                        it.showPaymentErrorDialog()
                    }
                    PaymentStatus.PROCESSING -> {
                        // PROCESSING re-checks after 5000 ms via paymentTimeoutRunnable while
                        // pendingRequest is 5 or less; this branch does not change pendingRequest
                        // itself. Example: at pendingRequest 6 the progress dialog closes and the
                        // error dialog shows instead of another delay.
                        if (it.pendingRequest > 5) {
                            it.progressDialog?.dismiss()
                            it.showPaymentErrorDialog()
                        } else {
                            it.handler.postDelayed(it.paymentTimeoutRunnable, 5000)
                        }
                    }
                    else -> {
                    }
                }
            }
            3 -> (fragment as SelectEventSeatFragment).let {
                // Unchecked cast: only the List type is checked at runtime, not its elements.
                event as List<EventTicketPrice>
                it.ticketTypeView.setListener(it)
                // Read before the reset because the new quantity cap comes from the seat offer
                // selection.
                val maxQty = it.seatOfferView.selectedQty

                // The row container is rebuilt from scratch on each emission: views, quantity map
                // and selected count are cleared, then the cap is set to the seat offer quantity,
                // or 12 when that is null.
                it.ticketTypeView.removeAllViews()
                it.ticketTypeView.ticketQtyMap.clear()
                it.ticketTypeView.maxQty = 0
                it.ticketTypeView.selectedQty = 0
                it.ticketTypeView.maxQty = maxQty ?: 12

                // An empty list leaves the container empty, without even the header.
                if (event.isNotEmpty()) {
                    val header = TextView(it.ticketTypeView.context)
                    header.setPadding(
                        ViewUtils.dpToPx(16f, it.ticketTypeView.context),
                        ViewUtils.dpToPx(16f, it.ticketTypeView.context),
                        ViewUtils.dpToPx(16f, it.ticketTypeView.context),
                        ViewUtils.dpToPx(8f, it.ticketTypeView.context)
                    )
                    header.text = it.ticketTypeView.context.getString(R.string.event_soltavia_select_ticket_type)
                    header.setTextAppearance(R.style.H6)
                    // Bold is applied after setTextAppearance, since a text appearance can reset
                    // the typeface and would drop the bold if set later.
                    header.setTypeface(header.typeface, Typeface.BOLD)
                    it.ticketTypeView.addView(header)

                    for (ticketType in event) {
                        // Inflated with the container as parent only for its layout params, not
                        // attached, since addView below adds it.
                        val view = LayoutInflater.from(it.ticketTypeView.context)
                            .inflate(R.layout.layout_event_ticket_type, it.ticketTypeView, false)

                        val ticketTypeText = view.findViewById<TextView>(R.id.ticketTypeText)
                        val ticketPriceText = view.findViewById<TextView>(R.id.ticketPriceText)
                        val ticketQty = view.findViewById<TextView>(R.id.ticketQty)
                        val tktAdd = view.findViewById<TextView>(R.id.tktAdd)
                        val tktSubtract = view.findViewById<TextView>(R.id.tktSubtract)

                        ticketTypeText.text = ticketType.priceCatAlias
                        ticketPriceText.text = ticketType.priceValueAmount.formatted

                        // availableQty is a comma-separated list of allowed quantities; a "0" is
                        // prepended so every row starts at zero. Example: "2,4,6" becomes [0, 2,
                        // 4, 6] and ticketQty shows 0.
                        val qtyString = ticketType.availableQty
                        val qtyList = qtyString.split(",")
                        val extendedQty = ArrayList<String>(qtyList)
                        extendedQty.add(0, "0")

                        ticketQty.text = extendedQty[0]

                        // Both listeners receive the same extendedQty list and ticketQty view, so
                        // they work on one shared set of values for this row.
                        tktAdd.setOnClickListener(TicketIncrementListener(it.ticketTypeView, ticketType, extendedQty, ticketQty))
                        tktSubtract.setOnClickListener(TicketDecrementListener(it.ticketTypeView, ticketType, extendedQty, ticketQty))

                        it.ticketTypeView.addView(view)
                    }
                }
                // Scrolling is posted to the view's queue so it runs after the current pass, once
                // the added rows can be measured; scrolling now would use the old content height.
                it.scrollView.post {
                    it.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
            4 -> (fragment as IntlBillFragment).let {
                // Only nullness matters; the list's contents are never read, so a non-null empty
                // list still launches the dialog activity with request code 7717.
                event as List<*>?
                event ?: return
                it.startActivityForResult(Intent(it.activity, PayOutstandingBillsDialog::class.java).apply {
                    // The single extra register_listener is set to true through the
                    // type-dispatching loop below.
                    mapOf<String, Any>(
                        "register_listener" to true
                    ).run {
                        entries.forEach { (k, v) ->
                            when (v) {
                                is Serializable -> putExtra(k, v)
                                is String -> putExtra(k, v)
                                is Boolean -> putExtra(k, v)
                            }
                        }
                    }
                }, 7717)
            }
            5 -> (fragment as ContactBroadcastFragment).let {
                event as BroadcastContactResponse?
                event ?: return

                // Sending is marked finished before branching so both the success and failure
                // paths clear it.
                it.isSendingInvites = false
                if (event.success) {
                    // Any open errorDialog2 is cancelled, and the same instance is then handed to
                    // the referral dialog; the !! throws if it was never created.
                    if (it.errorDialog2?.isShowing == true) {
                        it.errorDialog2?.cancel()
                    }

                    val code = event.code
                    val rewardTitle = event.result?.rewardTitle
                    val referralBottomDialogFragment = ReferralBroadcastDialogFragment(
                        code,
                        rewardTitle,
                        it.errorDialog2!!,
                        it
                    )
                    // Target request code 323 lets the referral dialog report back to this
                    // fragment.
                    referralBottomDialogFragment.setTargetFragment(it, 323)
                    showDialogIfAdded(it, referralBottomDialogFragment, "ReferralsBroadcastResultsDialog")
                } else {
                    // event.error may be null, in which case null title and message are passed to
                    // buildDialog.
                    DialogHelper.buildDialog(
                        it.requireActivity(),
                        event.error?.title,
                        event.error?.message,
                    ).show()
                }
            }
            6 -> (fragment as PlanRenewalFragment).let {
                // The cast allows null, but value!! below throws on null once an adapter exists;
                // with no footerAdapter the event is ignored before that.
                val value = event as Pair<String, List<Nothing>>?
                val adapter = it.footerAdapter ?: return
                adapter.also { adapter ->
                    adapter.headerText = value!!.first
                    // Items are copied into a new mutable list and notifyDataSetChanged redraws
                    // every row, as no per-item diff is done.
                    adapter.items = value.second.toMutableList()
                    adapter.notifyDataSetChanged()
                }
            }
            7 -> (fragment as IntlProfileFragment).let {
                // The emitted Int is both the analytics key and the screen id passed to
                // openScreen; ids without a tracker call still navigate.
                val eventId = event as Int? ?: return

                when (eventId) {
                    2006 -> it.tracker.trackPlanRenewal()
                    2005 -> it.tracker.trackPinChange()
                    2004 -> it.tracker.trackGetNewSim()
                    1007 -> it.tracker.trackTopUp()
                    3001 -> it.tracker.trackPlanSubscription()
                    2009 -> it.tracker.trackUpgradePostpaid()
                }

                Bundle().run {
                    it.viewModel.profileImageUrl.value?.let { url -> putString("profile_image_url", url) }
                    it.viewModel.profileNickname.value?.let { nickname -> putString("profile_nickname", nickname) }
                    // For 2009, 2043 and 2048 the view model's navigationBundle replaces the
                    // bundle just built, so profile image and nickname are not passed, and !!
                    // throws if it is null. Example: eventId 2043 gets no tracking call and opens
                    // with navigationBundle.
                    val bundle = if (eventId in listOf(2009, 2043, 2048)) {
                        it.viewModel.navigationBundle!!
                    } else this

                    // With no listener nothing opens; a returned fragment gets this fragment as
                    // target with request code 2000.
                    it.listener?.let { fragmentFactory ->
                        fragmentFactory.openScreen(eventId, false, bundle)?.apply {
                            setTargetFragment(it, 2000)
                        }
                    }
                }
            }
            8 -> (fragment as UnlimitedRollOverDeactiveFragment).let {
                // Any non-null value, Throwable or not, closes it.dialog first; the type checks
                // then pick how the error is shown, and anything unmatched gets a generic toast.
                event ?: return
                it.dialog?.dismiss()
                when {
                    event is TransportLevelException -> {
                        it.showErrorDialog(message = event.message)
                    }
                    event is GeneralServiceException -> {
                        it.showErrorDialog(event.title, event.message)
                    }
                    event is HttpException -> {
                        // HttpException is converted with code -1; if conversion returns null,
                        // showErrorDialog gets null title and message.
                        val exception = ServiceExceptions.fromThrowable(-1, event)
                        it.showErrorDialog(exception?.title, exception?.message)
                    }
                    else -> {
                        // No toast is shown when the fragment is detached and context is null.
                        it.context?.run {
                            ToastHelper.show(this, it.getString(R.string.dialog_error_message_unknown))
                        }
                    }
                }
            }
            else -> (fragment as SphereOrderLoadingFragment).let {
                // Success is compared by equality while Error is matched by type; any other state,
                // and null, changes nothing.
                event as SphereCardOrderViewModelV2.ViewState?
                if (event == SphereCardOrderViewModelV2.ViewState.Success) {
                    val intent = Intent().apply {
                        putExtra("amount", it.arguments?.getString("amount"))
                    }
                    // The request code is the hash of the companion object, so the receiving
                    // onActivityResult has to compare against this same value to recognise the
                    // result.
                    val requestCode = SphereOrderLoadingFragment.Companion.hashCode()

                    // The parent's onActivityResult is called directly; with no parent fragment
                    // the result is dropped, but actionStatus is still reset below.
                    it.parentFragment?.onActivityResult(requestCode, Activity.RESULT_OK, intent)

                    (it.loadingViewModel as SphereCardOrderViewModelV2).actionStatus =
                        SphereCardOrderViewModelV2.ActionStatus.prehook
                } else if (event is SphereCardOrderViewModelV2.ViewState.Error) {
                    it.binding.stateBinding.root.visibility = View.VISIBLE
                    it.binding.stateBinding.root.findViewById<TextView>(R.id.error_text_view).text = it.getString(R.string.sphere_loader_error_title)
                }
            }
        }
    }
}
