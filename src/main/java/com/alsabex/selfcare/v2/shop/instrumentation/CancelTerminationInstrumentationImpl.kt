/*
 * Sends analytics and CleverTap events for a cancel-termination flow, using the ToggleListener
 * callbacks as event hooks. setEnabled reports the view load, setSelected reports a perk or
 * rewards click, and setVisible reports a cancel or confirm click. In each callback, the boolean
 * chooses between the cterm and pchurn variant of the event.
 */
package com.alsabex.selfcare.v2.shop.instrumentation

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R
import app.circles.tracking.ToggleListener

class CancelTerminationInstrumentationImpl : ToggleListener {

    /**
     * Maps the flag to the view's string resource: true gives cterm_view and false gives
     * pchurn_view. Click events pass it as their related view.
     */
    val uuid = { elective: Boolean ->
        if (elective) R.string.cterm_view else R.string.pchurn_view
    }

    override fun setEnabled(enabled: Boolean) {
        AnalyticsTracker.track(
            uuid(enabled), 56,
            UserAction.viewLoaded, ViewIdentifierType.uuid, null, null
        )

        // The CleverTap view item does not depend on the flag.
        ClevertapUtils.trackView(Item.CancelTermination, Owner.Growth,null)
    }

    override fun setSelected(selected: Boolean) {
        AnalyticsTracker.track(
            if (selected) R.string.cterm_click_perk else R.string.pchurn_click_rewards,
            40, UserAction.click,
            ViewIdentifierType.uuid, listOf(uuid(selected)), null
        )
        val item = if (selected) Item.CTermPerk else Item.PChurnPerk
        ClevertapUtils.trackClick(item,Owner.Growth,null)
    }

    override fun setVisible(visible: Boolean) {
        AnalyticsTracker.track(
            if (visible) R.string.cterm_click_cancel else R.string.pchurn_click_confirm,
            40, UserAction.click,
            ViewIdentifierType.uuid, listOf(uuid(visible)), null
        )

        val item = if (visible) Item.CTermCancel else Item.PChurnCancel

        ClevertapUtils.trackClick(item,Owner.Growth,null)
    }
}
