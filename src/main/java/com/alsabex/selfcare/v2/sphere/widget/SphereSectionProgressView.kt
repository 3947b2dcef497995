package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import com.alsabex.commonui.views.SectionProgressView

/**
 * The step bar of the travel-card sign-up: a segmented progress bar that fills one segment a step.
 */
class SphereSectionProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SectionProgressView(context, attrs, defStyleAttr)
