/*
 * Routes a view click to one of three handlers chosen by action, casting owner, item and holder to
 * the types that handler needs. Action 0 serves the help screen's support card, action 1 submits a
 * payment through CurrentBillPayDialog, and any other value opens a loyalty-progress detail. A
 * listener built with an action that does not match its arguments fails with a ClassCastException
 * at click time.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.v2.badges.ComponentAdapter
import kotlin.jvm.internal.Ref
import tracking.ClickTracker

// Shared click listener; [action] selects how owner, item and holder are used.
class MultiActionClickListener(
    val action: Int,
    val owner: Any,
    val item: Any,
    val holder: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Same effect as the section listeners: track the click, then report the section and
            // its current position.
            0 -> {
                owner as HelpSectionAdapter
                item as HelpSectionItems
                holder as HelpSectionAdapter.SupportViewHolder
                ClickTracker.trackClick(v)
                owner.onItemClick.invoke(item, holder.bindingAdapterPosition)
            }
            // This branch makes no ClickTracker call here; the clicked view goes to submitPayment
            // with the dialog, the string and the shared reference.
            1 -> {
                owner as CurrentBillPayDialog
                item as String
                @Suppress("UNCHECKED_CAST")
                holder as Ref.ObjectRef<String?>
                CurrentBillPayDialog.submitPayment(owner, item, holder, v)
            }
            else -> {
                // The item is cast again to LoyaltyProgress. Its data goes to onViewDetail, and
                // its title is reported to instrumentation as the popup being shown.
                owner as ComponentAdapter
                item as AbsComponent
                holder as ComponentAdapter.ProgressViewHolder
                ClickTracker.trackClick(v)
                owner.onViewDetail.invoke((item as LoyaltyProgress).data, holder.adapterPosition)
                owner.instrumentation.trackChallengeDescPopupShown((item as LoyaltyProgress).data.title)
            }
        }
    }
}
