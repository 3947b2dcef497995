/*
 * Handles a tap on an event card. It records the click with ClickTracker, passes four strings to
 * the callback, then reports the click to AnalyticsTracker with the card's id and its position.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import tracking.ClickTracker
import analytics.AnalyticsTracker
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenMetaDataModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

class EventCardClickListener (private val useEventId: Boolean,private val callback: (String, String, String, String) -> Unit,
                         private val primaryText: String, private val secondaryText: String,
                         private val metaData: DataScreenMetaDataModel?,
                         private val eventCardModel: DataScreenEventModel,
                         private val position: Int): View.OnClickListener {
    override fun onClick(view: View) {
        ClickTracker.trackClick(view)
        // When useEventId is true, the first argument is primaryText and the second and fourth are
        // empty. Otherwise the first is empty, and the title and dateString come from metaData,
        // empty if it or they are null. secondaryText is always the third argument.
        callback.invoke(if (useEventId) primaryText else "",
                if (useEventId) "" else metaData?.title ?: "", secondaryText,
                if (useEventId) "" else metaData?.dateString ?: "")

        // A null event id is reported as an empty string, and the listener's position is passed
        // through unchanged.
        AnalyticsTracker.track(eventCardModel.id.orEmpty(),
                 ViewIdentifierType.event,
                 position,
                 UserAction.click,
                listOf("4dc51d9e-9acd-4c63-85ab-537874e72052"))

    }
}
