package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventTimingViewModel
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment

/** Fills the error dialog of the show timings screen: the state's message, else the loading error. */
class EventTimingDialogInit(
    private val fragment: SelectEventTimingsFragment,
    private val state: EventTimingViewModel.ViewState.ErrorState
) : (SphereDialogFragment.DialogBuilder.DialogParams) -> Unit {
    override fun invoke(params: SphereDialogFragment.DialogBuilder.DialogParams) {
        params.title = fragment.getString(R.string.oops)
        params.message = state.message ?: fragment.getString(R.string.data_loading_error_message_title)
        params.positiveText = fragment.getString(R.string.btn_got_it)
    }
}
