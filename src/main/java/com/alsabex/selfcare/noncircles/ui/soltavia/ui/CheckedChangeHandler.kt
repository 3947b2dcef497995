/*
 * Routes a checkbox toggle by kind: 0 mirrors the check onto an EventBookConfirmationFragment's
 * next button, and any other value forwards it to an AnalyticsViewHolder's changeSpamSmsFlag.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.widget.CompoundButton
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter

class CheckedChangeHandler(
    private val kind: Int,
    private val target: Any
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // target must be of the type its kind expects, because each branch casts it and a
                // mismatch throws ClassCastException.
                with(target as EventBookConfirmationFragment) {
                    nextBtn.isEnabled = isChecked
                }
            }
            else -> {
                with(target as SettingsAdapter.AnalyticsViewHolder) {
                    viewModel.changeSpamSmsFlag(isChecked)
                }
            }
        }
    }
}
