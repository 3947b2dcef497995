/*
 * Builds the suspension banner text as title and subtitle on two lines, with the title in bold.
 */
package com.alsabex.selfcare.model.bills

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import bills.SuspensionBillItem
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetSuspensionBanner2:
    Function1<BillsTimelineResponse, SuspensionBillItem> {
    override fun invoke(p1: BillsTimelineResponse): SuspensionBillItem {
        // Both !! rely on BillsRepositoryGetSuspensionBanner1 having required a non-empty title
        // and subtitle.
        val line1 = p1.suspension!!.title!!
        val line2 = p1.suspension!!.subTitle!!
        // Example: title "Suspended" and subtitle "Pay now" give "Suspended\nPay now", with bold
        // over indices 0 to 9.
        val line = "$line1\n$line2".trim()
        val spannableTitle = SpannableString(line)
        spannableTitle.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            line1.length,
            0
        )
        return SuspensionBillItem(
            text = spannableTitle,
        )
    }
}
