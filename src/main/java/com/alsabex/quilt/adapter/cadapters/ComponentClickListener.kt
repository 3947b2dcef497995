/*
 * Routes clicks from many screens through one View.OnClickListener: the integer kind picks a
 * branch, and owner and payload are cast to the types that branch expects. Every branch first
 * reports the clicked view to ClickTracker, then hands the payload to the owner's listener,
 * navigator, view model, repository or adapter. Whoever creates the listener must pair kind with
 * matching owner and payload types, because a mismatch only fails with ClassCastException when the
 * view is clicked. Any kind outside 0 to 8 falls to the settings branch.
 */
package com.alsabex.quilt.adapter.cadapters

import app.dispatch2.ActionListener
import analytics.AnalyticsTracker
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsEndDialog
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.kddi.kdla.jp.R
import delegates.ComponentHolder
import ui.viewbinding.ListBinding
import settingsitems.MarketingItem
import app.portin.form.PortInFormView
import referral.ReferralSummary.ReferralCodeSummary
import section.EmptySection
import tracking.ClickTracker

/**
 * owner is the object whose members get called, kind selects the branch and payload carries the
 * clicked item or action; all three are fixed at construction, so each bound view gets its own
 * instance.
 */
class ComponentClickListener(val owner: Any?, val kind: Int, val payload: Any?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0 is set by TileImageDelegate with the tile's Action, which is passed on to
                // that delegate's repository through handleAction.
                val self = owner as TileImageDelegate
                val action = payload as Action
                ClickTracker.track(view)
                self.delegate.handleAction(action)
            }
            1 -> {
                val holder = owner as ComponentHolder.BindingHolder
                val section = payload as EmptySection
                ClickTracker.track(view)
                (holder.binding as ListBinding).recyclerView.apply {
                    (layoutManager as? LinearLayoutManager)?.let { lm ->
                        val visiblePosition = lm.findLastVisibleItemPosition()
                        // Scrolls one item further unless the last visible position is already the
                        // last component index; e.g. with 5 components and position 2 last visible
                        // it scrolls to 3, while at 4 it does nothing. With a layout manager other
                        // than LinearLayoutManager the click has no effect beyond tracking, and
                        // null components throws.
                        if (visiblePosition != section.components!!.size - 1) {
                            smoothScrollToPosition(visiblePosition + 1)
                        }
                    }
                }
            }
            2 -> {
                val fragment = owner as CirclesInfiniteDeactivateFragment
                val dialogView = payload as View
                ClickTracker.track(view)
                AnalyticsTracker.track(
                    R.string.xp_downgrade_base_plan_click,
                    56,
                    UserAction.click,
                    ViewIdentifierType.unlimitedXP,
                    null,
                    null
                )
                // The request takes the text currently shown in the dialog's
                // tv_circles_infinite_deactivate view, the fragment's comboId and the UNSUBSCRIBE
                // addon action value, after the analytics event has been sent.
                fragment.viewModel.deactivate(
                    dialogView.findViewById<TextView>(R.id.tv_circles_infinite_deactivate).text.toString(),
                    fragment.comboId,
                    PurchaseAddonApiRequest.AddonAction.UNSUBSCRIBE.value
                )
            }
            3 -> {
                val self = owner as PayOutstandingBillsDialog.BillHistoryAdapter
                val holder = payload as PayOutstandingBillsDialog.BillHistoryViewHolder
                ClickTracker.track(view)
                // The bill comes from the clicked view's tag, not from the payload, so the adapter
                // must have stored a BillHistoryModel there; the holder payload is used only to
                // show its payView.
                val item: BillHistoryModel = view.tag as BillHistoryModel
                self.listener.onBillSelected(item)
                holder.payView.visibility = View.VISIBLE
                // A disabled view does not dispatch clicks, so the same row cannot be selected
                // twice; it is then faded to 40% alpha over 10 ms.
                view.isEnabled = false
                view.animate().setDuration(10).alpha(0.4f)
            }
            4 -> {
                val self = owner as PortInFormView
                val item = payload as PortInFormView.DocsUploadItem
                ClickTracker.track(view)
                // listener is nullable, so with no listener attached the click is only tracked.
                self.listener?.onDocumentClicked(item)
            }
            5 -> {
                val self = owner as ProductPopupBottomSheetDialog
                val action = payload as Action.Button
                ClickTracker.track(view)
                // Only the button's inner action is forwarded, with null as the second argument.
                self.mainNavigator.onActionResult(action.action, null)
            }
            6 -> {
                val self = owner as NpsEndDialog
                val popUpSection = payload as PopUpSection
                ClickTracker.track(view)
                // Only the popup section's card type reaches the view model.
                self.viewModel.onPopUpShown(popUpSection.cardType)
            }
            7 -> {
                // The owner may be null; then only the tracking call has effect.
                val listener = owner as ActionListener?
                val component = payload as TileButtonComponent
                ClickTracker.track(view)
                listener?.onActionResult(component.action, null)
            }
            8 -> {
                val self = owner as ReferralsAdapter
                val item = payload as ReferralCodeSummary
                ClickTracker.track(view)
                // Assigning the summary publishes the clicked referral code summary as the new
                // screen state.
                self.viewModel.screenState.value = item
            }
            else -> {
                // Also reached by any kind above 8 or below 0; the casts then require a
                // SettingsAdapter owner and a MarketingItem payload.
                val adapter = owner as SettingsAdapter
                val item = payload as MarketingItem
                ClickTracker.track(view)
                adapter.viewModel.openFromSettings(3023)
            }
        }
    }
}
