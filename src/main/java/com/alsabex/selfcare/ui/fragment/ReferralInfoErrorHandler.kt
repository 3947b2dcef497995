/*
 * Handles a failed referral request by reporting null to the callback, then showing a CustomDialog
 * with the generic error title and the unknown-error message.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.kddi.kdla.jp.R
import java.util.function.Consumer

internal class ReferralInfoErrorHandler(
    private val callback: Consumer<BonusFragmentKt.NewReferralPayload?>,
    private val fragment: BonusFragmentKt
) : (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        // requireContext throws when the fragment is detached. Calling the callback first means
        // the caller still receives null in that case.
        callback.accept(null)
        val context = fragment.requireContext()
        val message = fragment.getString(R.string.dialog_error_message_unknown)
        context?.run {
            CustomDialog.DialogConfig().also {
                it.title = getString(R.string.dialog_error_title)
                it.message = message
            }.show(this)
        }
    }
}
