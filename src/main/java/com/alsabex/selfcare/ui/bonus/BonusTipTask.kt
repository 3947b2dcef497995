/*
 * Runnable that loads the bonus tip title and message and passes them to the tracking registry's
 * broadcaster, together with a fixed id, the owner's minimized card root and a BonusTipDismisser
 * built over the guide preferences.
 */
package com.alsabex.selfcare.ui.bonus

import app.event.TrackingRegistry
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.kddi.kdla.jp.R

/**
 * Task that shows the tip for bonus page
 */
class BonusTipTask (
    private val owner : BonusCodeView,
    private val guidePreferences: UserGuidePreferences
) : Runnable {

    override fun run() {
        val clickedListener = BonusTipDismisser(guidePreferences)
        val title: String = owner.context.getString(R.string.bonus_active_bonuses_tip_title)
        val message: String = owner.context.getString(R.string.bonus_active_bonuses_tip_message)
        val listener = TrackingRegistry.settingsManager.broadcaster
        val dismissId = 698
        // owner.minimizedCard must be non-null when this runs, or the call throws.
        listener.onItemClicked(dismissId, owner.minimizedCard!!.root, message, title, clickedListener)
    }

}
