/*
 * Handles a click on an event card: it logs the click, hands the stored title and subtitle to the
 * callback, and reports an analytics click keyed by the card's id and list position.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import analytics.AnalyticsTracker
import tracking.ClickTracker
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

class EventCardCallbackClickListener(
        private val callback: (String, String?, String?, String?) -> Unit,
        private val eventTitle: String,
        private val eventSubtitle: String,
        private val eventCardModel: DataScreenEventModel,
        private val position: Int) : View.OnClickListener {


    override fun onClick(v: View?) {
        ClickTracker.track(v)
        val item = eventCardModel
        // The second and fourth callback arguments are always empty strings.
        callback.invoke(eventTitle, "", eventSubtitle, "")
        // A null id is sent as an empty string, and because this follows the callback, a throwing
        // callback means no event is reported.
        AnalyticsTracker.track(item.id.orEmpty(), ViewIdentifierType.event, position = position, action = UserAction.click, viewTagResources = listOf("4dc51d9e-9acd-4c63-85ab-537874e72052"))

    }
}
