/*
 * Runnable that, when the list item has a dialog callback, signals completion on it and then
 * tracks an analytics event carrying the bonus's formatted data amount. With a null callback it
 * does nothing.
 */
package com.alsabex.selfcare.ui.bonus

import app.analytics2.AnalyticsManager
import com.alsabex.selfcare.util.UsageFormatter

class BonusActivatedRunnable(private val item: SurpriseBonusListItem) :
        Runnable {
    override fun run() {
        item.run {
            updateController?.run {
                onComplete()
                // Stays empty when the bonus or its data model is null, so the event is still
                // tracked.
                var usage = ""
                bonus?.dataModel?.run {
                    usage = UsageFormatter.formatUsage(amount, unitType)

                }

                AnalyticsManager.eventTracker.
                        track(
                        "surpriseBonusActivated",
                        "Surprise Bonus Activated", "Suprise Bonus"
                        , usage,
                        0)
            }

        }
    }
}
