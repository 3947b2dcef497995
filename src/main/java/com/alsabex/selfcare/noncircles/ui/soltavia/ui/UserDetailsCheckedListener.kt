/*
 * Checked-change listener that ignores the new checked value and only asks the user-details
 * fragment to re-evaluate its Next button.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.widget.CompoundButton

class UserDetailsCheckedListener(
    val fragment: EventBookUserDetailsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        fragment.updateNextButtonState()
    }
}
