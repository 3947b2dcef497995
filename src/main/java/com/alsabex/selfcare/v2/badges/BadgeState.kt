package com.alsabex.selfcare.v2.badges

import app.dialog2.DialogModel

class BadgeState : DialogModel.DialogBase() {
    var label: CharSequence? = null
    var detail: String? = null
    /**
     * selectedIndex is a val, so it stays -1 on every instance.
     */
    val selectedIndex: Int = -1
}
