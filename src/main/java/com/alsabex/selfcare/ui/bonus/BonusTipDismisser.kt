package com.alsabex.selfcare.ui.bonus

import app.analytics4.ActionCallback
import com.alsabex.selfcare.data.local.application.UserGuidePreferences

/**
 * Sets that the active bonus tip is showed
 */

class BonusTipDismisser(val preferences: UserGuidePreferences) : ActionCallback {

    /**
     * Marks the tip as shown, so refreshCards stops scheduling it.
     */
    override fun onDismiss() {
        preferences.putBoolean("bonus_active_bonuses_tip", true)
    }

}
