/*
 * Routes a click to one of several screen-specific handlers, chosen by an integer type that is
 * fixed when the listener is built. Each branch casts the untyped owner and item to the classes it
 * expects. A type, owner and item that don't match therefore fail with a ClassCastException when
 * the view is clicked, not when the listener is built. Every branch first records the click with
 * ClickTracker, then passes the item's action, id or selection to the owner's delegate, view model
 * or listener.
 */
package com.alsabex.quilt.adapter.cadapters

import app.dispatch2.ActionListener
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.model.bills.PendingBillItem
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonTextComponent
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.referrals.ShareBottomSheet
import com.alsabex.selfcare.ui.referrals.SocialItem
import com.alsabex.selfcare.v2.dialogs.PlanUpdateDialog
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.TransactionAdapter
import com.google.android.material.radiobutton.MaterialRadioButton
import com.kddi.kdla.jp.R
import api.model.home.TileHelpComponent
import plans.PlanUpdateRequest
import referral.ReferralSummary
import tracking.ClickTracker

// Shared click listener; __type selects which handler runs for __owner and __item.
class ClickActionListener4(
    val __owner: Any?,
    val __type: Int,
    val __item: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(__type) {
            // Type 0: a help tile tap forwards the tile's action to the adapter's repository.
            0 -> {
                val adapter = __owner as TileIconHelpComponentAdapter
                val item = __item as TileHelpComponent
                ClickTracker.track(v)
                adapter.delegate.handleAction(item.action)
            }
            1 -> {
                val seatOfferView = __owner as EventSeatOfferView
                val setOffered = __item as SeatOfferResponse.ReservedSet
                ClickTracker.track(v)
                // Every seat row is reset to unchecked, black text on white before the clicked one
                // is highlighted, so only one set appears selected.
                for (seatView in seatOfferView.seatViews) {
                    seatView.findViewById<MaterialRadioButton>(R.id.radioButton).isChecked = false
                    seatView.findViewById<TextView>(R.id.seatNumberSet)
                        .setTextColor(ContextCompat.getColor(seatOfferView.context, R.color.black))
                    seatView.findViewById<LinearLayout>(R.id.parentContainerView)
                        .setBackgroundColor(ContextCompat.getColor(seatOfferView.context, R.color.white))
                }
                // These lookups run on v, so the clicked view itself must contain the radio
                // button, text and container ids.
                v.findViewById<MaterialRadioButton>(R.id.radioButton).isChecked = true
                v.findViewById<TextView>(R.id.seatNumberSet)
                    .setTextColor(ContextCompat.getColor(seatOfferView.context, R.color.white))
                v.findViewById<LinearLayout>(R.id.parentContainerView)
                    .setBackgroundColor(ContextCompat.getColor(seatOfferView.context, R.color.purple))
                // The selection is stored before the listener is notified, so onSeatSelected can
                // read selectedSeatSet.
                seatOfferView.selectedSeatSet = setOffered
                seatOfferView.listener?.onSeatSelected()
            }
            2 -> {
                val adapter = __owner as BillsTimelineAdapter
                val data = __item as PendingBillItem
                ClickTracker.track(v)
                // Only publishes the bill id through the view model's selectedBillId; any reaction
                // happens wherever that value is read.
                adapter.billsViewModel.selectedBillId.value = data.billId
            }
            3 -> {
                val sheet = __owner as ShareBottomSheet
                val socialItem = __item as SocialItem
                ClickTracker.track(v)
                val contact = sheet.contact
                // The item is delivered only when a contact is set. The contact is cleared either
                // way, so a second tap without a new contact sends nothing.
                if (contact != null) {
                    sheet.listener.onItemSelected(socialItem, contact)
                }
                sheet.contact = null
                val contentView = sheet.rootView
                // Hiding is posted to the root view's queue rather than run inline; when rootView
                // is null, nothing is posted and the sheet stays open.
                contentView?.post(androidx.lifecycle.HideShareSheetTask(6, sheet))
            }
            4 -> {
                val dialog = __owner as PlanUpdateDialog
                val loadingView = __item as LoadingTextView
                ClickTracker.track(v)
                val popup = dialog.planUpdatePopup
                val button = popup.popupButton
                // Popup button tracking is skipped when the popup has no button.
                if (button != null) {
                    ClevertapUtils.trackPopupButtonClick(button)
                }
                // A missing addon code is sent as an empty string.
                val request = PlanUpdateRequest(dialog.userPreferences.getServiceInstanceNumber(), popup.addonCode ?: "")
                dialog.viewModel.planUpgradeApi(request, popup.updateStatus)
                // Once the request is sent, the dialog can no longer be cancelled, and the loading
                // view starts animating its width.
                dialog.setCancelable(false)
                loadingView.animateWidth(loadingView.context)
            }
            5 -> {
                // The listener may be null; in that case the click is only tracked.
                val listener = __owner as ActionListener?
                val buttonText = __item as TileButtonTextComponent
                ClickTracker.track(v)
                listener?.onActionResult(buttonText.action, null)
            }
            6 -> {
                val adapter = __owner as ReferralsAdapter
                val termsAndCons = __item as ReferralSummary.Benefits
                ClickTracker.track(v)
                adapter.viewModel.handleAction(termsAndCons.action, 15006)
            }
            7 -> {
                val adapter = __owner as SettingsAdapter
                ClickTracker.track(v)
                val viewModel = adapter.viewModel
                // Debug setting 0 is selected only when debugMode already holds a value.
                if (viewModel.debugMode.value != null) {
                    viewModel.onDebugSettingSelected(0)
                }
            }
            else -> {
                // Any type other than 0 to 7, including a negative one, lands here and is treated
                // as a transaction row.
                val adapter = __owner as TransactionAdapter
                val viewHolder = __item as TransactionAdapter.TransactionViewHolder
                ClickTracker.track(v)
                // The position is read at click time, not at bind time, so it follows the holder's
                // current place in the adapter.
                adapter.onTransactionClick?.invoke(viewHolder.binding.transaction, viewHolder.adapterPosition)
            }
        }
    }
}
