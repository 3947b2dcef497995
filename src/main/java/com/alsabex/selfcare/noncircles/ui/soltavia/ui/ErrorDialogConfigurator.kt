/*
 * Fills the error dialog's title, message and button text for SelectEventTimingsFragment, and is
 * passed to the dialog builder as a function on its params.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventTimingViewModel
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment

internal class ErrorDialogConfigurator(
    private val fragment: SelectEventTimingsFragment,
    private val state: EventTimingViewModel.ViewState
) : (SphereDialogFragment.DialogBuilder.DialogParams) -> Unit {
    override fun invoke(params: SphereDialogFragment.DialogBuilder.DialogParams) {
        with(params) {
            title = fragment.getString(R.string.oops)
            // state must be an ErrorState or the cast throws; a null message falls back to the
            // generic loading-error string.
            message = (state as EventTimingViewModel.ViewState.ErrorState).message
                ?: fragment.getString(R.string.data_loading_error_message_title)
            positiveText = fragment.getString(R.string.btn_got_it)
        }
    }
}
