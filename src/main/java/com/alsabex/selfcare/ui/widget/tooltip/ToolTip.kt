package com.alsabex.selfcare.ui.widget.tooltip

import android.view.View

/** What a ToolTipView shows: its content view, whether a touch hides it, and how it appears. */
class ToolTip {
    var contentView: View? = null
    var dismissOnTouch: Boolean = false
    var animationType: AnimationType = AnimationType.FROM_MASTER_VIEW

    enum class AnimationType {
        /** The tooltip grows out of its anchor (the master view). */
        FROM_MASTER_VIEW
    }
}
