/*
 * Fills an error dialog from a title and message given at construction, each replaced by the
 * generic error string when it is null or empty, and sets two buttons: ok as positive and retry as
 * negative.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.TextUtils
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment.DialogBuilder.DialogParams

internal class PromoErrorRetryAlternateDialogConfig(
    private val errorTitle: String?,
    private val fragment: PromoCodeFragment,
    private val errorMessage: String?
) : (DialogParams) -> Unit {

    override fun invoke(dialogParams: DialogParams) {
        dialogParams.title = if (!TextUtils.isEmpty(errorTitle)) errorTitle else fragment.getString(R.string.dialog_error_title)
        dialogParams.message = if (!TextUtils.isEmpty(errorMessage)) errorMessage else fragment.getString(R.string.dialog_error_message_unknown)
        // Only button labels are set here; no click handling is attached to either button in this
        // config.
        dialogParams.positiveButton = fragment.getString(R.string.ok)
        dialogParams.negativeButton = fragment.getString(R.string.retry)
    }
}
