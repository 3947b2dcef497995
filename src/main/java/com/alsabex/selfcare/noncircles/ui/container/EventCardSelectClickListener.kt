/*
 * Handles selecting an event card: it logs the click, gives the callback the card's title and
 * subtitle, then reports an analytics click with the card id and its position.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import analytics.AnalyticsTracker
import tracking.ClickTracker
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

class EventCardSelectClickListener(private val callback: (String, String?, String?, String?) -> Unit,
                                   private val eventTitle: String,
                                   private val eventSubtitle: String,
                                   private val eventCardModel: DataScreenEventModel,
                                   private val position: Int) : View.OnClickListener {


    override fun onClick(view: View?) {
        ClickTracker.track(view)
        val item = eventCardModel
        // Only the title and subtitle carry data; the second and fourth arguments are always empty
        // strings.
        callback.invoke(eventTitle, "", eventSubtitle, "")
        // The id falls back to an empty string when null, and the event is sent only after the
        // callback returns normally.
        AnalyticsTracker.track(item.id.orEmpty(), ViewIdentifierType.event, position = position, action = UserAction.click, viewTagResources = listOf("4dc51d9e-9acd-4c63-85ab-537874e72052"))
    }

}
