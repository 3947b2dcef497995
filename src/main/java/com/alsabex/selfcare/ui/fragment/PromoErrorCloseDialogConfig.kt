/*
 * Fills an error dialog from an InternalLayerException, used as a function over the dialog params.
 * The exception's own title and message win when present. Otherwise the fragment's generic error
 * title and unknown-error message are used. There is a single close button.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.TextUtils
import com.alsabex.selfcare.core.controller.internal.InternalLayerException
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment.DialogBuilder.DialogParams

internal class PromoErrorCloseDialogConfig(
    private val exception: InternalLayerException,
    private val fragment: PromoCodeFragment
) : (DialogParams) -> Unit {

    override fun invoke(dialogParams: DialogParams) {
        // TextUtils.isEmpty is true for both null and "", so either case gives the fallback
        // string.
        dialogParams.title = if (!TextUtils.isEmpty(exception.errorTitle)) exception.errorTitle else fragment.getString(R.string.dialog_error_title)
        dialogParams.message = if (!TextUtils.isEmpty(exception.errorMessage)) exception.errorMessage else fragment.getString(R.string.dialog_error_message_unknown)
        dialogParams.positiveButton = fragment.getString(R.string.close)
    }
}
