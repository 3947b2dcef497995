/*
 * Handles the share action on a large event card. It logs the click, then reports an analytics
 * event that also carries the card's id typed as an event. It then opens a share invite from the
 * metadata title and date, the description and a URI built from the holder's root view.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.content.Context
import android.view.View
import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import tracking.ClickTracker
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenMetaDataModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import share.buildUri

class EventCardDetailClickListener(val eventCardModel: DataScreenEventModel,
                                   val context: Context,
                                   val metaDataModel: DataScreenMetaDataModel?,
                                   val description: String?,
                                   val holder: EventBigLayoutViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.track(v)

        AnalyticsTracker.trackWithEvent("510ee3ca-9891-434a-9d32-4c6a3fb83473", ViewIdentifierType.uuid, position = null, action = UserAction.click, viewTagResources = mutableListOf("1a141feb-27d0-4cbe-a531-1194ba7bad5b"), analyticsEvent = AnalyticsEvent(eventCardModel.id, ViewIdentifierType.event.toString(), null))
        // Title and date are null when metaDataModel is null; buildUri is called at click time
        // with the holder's root view, unlike the share branch in ContainerClickListener, which
        // passes null.
        DataScreenBinder.shareInvite(context, metaDataModel?.title, metaDataModel?.dateString, description, context.buildUri(holder.rootView))
    }

}
