/*
 * Receives a new referral payload for a BonusFragment screen. When one arrives, it stores the
 * payload on the view holder and replaces any share bottom sheet in the holder's coordinator
 * container with a freshly inflated one wired to the holder's share listener.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.referrals.ShareBottomSheet
import com.kddi.kdla.jp.R
import java.util.function.Consumer

class ReferralSheetConsumer(private val holder: BonusFragment.BonusViewHolder, private val fragment: BonusFragment) : Consumer<BonusFragmentKt.NewReferralPayload?> {

    /**
     * A null payload only stops the refresh indicator.
     */
    override fun accept(payload: BonusFragmentKt.NewReferralPayload?) {
        if (payload != null) {
            fragment.setRefreshing(false)
            holder.referralPayload = payload
            val container = holder.root.findViewById<ViewGroup>(R.id.coordinator_container)
            val view = fragment.layoutInflater.inflate(R.layout.refer_bottom_sheet, container, false)
            val bottomSheet = view.findViewById<View>(R.id.refer_bottom_sheet_root)
            // Tagging the sheet with its layout id lets the next payload find and remove the
            // previous sheet, so repeated payloads never stack sheets.
            container.findViewWithTag<View>(R.layout.refer_bottom_sheet)?.let { container.removeView(it) }
            view.tag = R.layout.refer_bottom_sheet
            container.addView(view)
            holder.shareSheet = ShareBottomSheet(holder.shareListener)
            holder.shareSheet?.initView(bottomSheet, fragment.layoutInflater)
            holder.shareSheet?.setContact(ContactViewable("", "", "", false))
        }
        fragment.setRefreshing(false)
    }
}
