/*
 * Turns a long press on a referral code into a "copy_to_clipboard" action. The action carries the
 * code and a localized description and goes to the adapter's view model.
 */
package com.alsabex.selfcare.v2.referrals

import android.view.View
import com.alsabex.api.model.common.Action
import com.kddi.kdla.jp.R
import referral.ReferralSummary

class ReferralCodeLongClickListener(
    private val adapter: ReferralsAdapter,
    private val referralCodeSummary: ReferralSummary.ReferralCodeSummary
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        adapter.viewModel.handleAction(
            Action(
                type = "copy_to_clipboard",
                data = Action.Data(
                    copyToClipboard = Action.CopyToClipboard(
                        description = adapter.context.getString(R.string.copied_to_clipboard),
                        value = referralCodeSummary.referralCode
                    )
                )
            ),
            null
        )

        // Returning true consumes the long press, so no ordinary click is dispatched when the
        // finger lifts.
        return true
    }
}
