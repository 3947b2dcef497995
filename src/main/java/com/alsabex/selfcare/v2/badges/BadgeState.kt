/*
 * Holds a label, detail text and a selected index fixed at -1 for dialog parameters.
 */
package com.alsabex.selfcare.v2.badges

import dialog.SphereDialogFragment

class BadgeState : SphereDialogFragment.DialogBuilder.DialogParams() {
    var label: CharSequence? = null
    var detail: String? = null
    val selectedIndex: Int = -1
}
