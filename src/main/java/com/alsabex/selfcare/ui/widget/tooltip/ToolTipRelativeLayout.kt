package com.alsabex.selfcare.ui.widget.tooltip

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The layer over a screen that holds its tooltip: the tooltip manager adds one tooltip view to
 * it at a time, fades it in, and removes it when the tooltip is dismissed.
 */
class ToolTipRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
