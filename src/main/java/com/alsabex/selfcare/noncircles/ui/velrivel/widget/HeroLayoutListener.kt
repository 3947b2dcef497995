/*
 * On each global layout pass of the video view it is attached to, pauses the hero widget's player
 * unless the host reports that the placeholder should show.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.view.ViewTreeObserver

class HeroLayoutListener constructor(
    private val widget: HeroWidget
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (!widget.widgetHost.shouldShowPlaceholder()) {
            widget.videoPlayer?.pause()
        }
    }
}
