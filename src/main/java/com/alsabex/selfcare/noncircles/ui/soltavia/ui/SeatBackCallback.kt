/*
 * Handles seat-selection exit prompts. Confirming presses back on the host activity, and
 * cancelling does nothing.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

class SeatBackCallback : SelectEventSeatFragment.SeatSelectionCancelListener {
    val fragment : SelectEventSeatFragment

    constructor(fragment: SelectEventSeatFragment) {
        this.fragment = fragment
    }

    override fun onConfirm() {
        // After detach, activity is null and the confirmation is ignored.
        fragment.activity?.onBackPressed()
    }
    override fun onCancel() {

    }
}
