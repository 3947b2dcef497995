/*
 * Reports a feedback-link click through the fragment's analytics each time the sticky view's
 * instrumentation runs.
 */
package com.alsabex.selfcare.v2.badges

import com.alsabex.selfcare.v2.quilt.widgets.QuiltBottomStickyView

class BadgesStickyListener(private val fragment: BadgesFragment) :
    QuiltBottomStickyView.Instrumentation() {

    override fun execute() {
        fragment.analyticsLazy.trackFeedbackLinkClicked()
    }
}
