/*
 * Shows a network-error dialog with the generic unknown-error message when sharing a poll result
 * fails. The throwable itself is not inspected.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R

internal class SharePollErrorHandler(
    private val fragment: BonusFragment
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val dialogHelper = DialogHelper.showResDialog(
            R.string.dialog_error_title_network,
            fragment.requireContext(),
            R.string.dialog_error_message_unknown
        )
        dialogHelper.show()
    }
}
