/*
 * Error callback for the support ticket load that publishes the generic unknown-error message and
 * hides the spinner, ignoring the throwable's details.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.kddi.kdla.jp.R

class SupportTicketsError(private val viewModel: HelpViewModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.errorMessages.onNext(
                viewModel.application.getString(R.string.dialog_error_message_unknown))
        viewModel.loadingVisibility.postValue(View.GONE)
    }
}
