/*
 * Action callback that marks the roaming settings tooltip as seen, using the preference key that
 * SettingCategoryItem checks.
 */
package settings

import app.analytics4.ActionCallback
import com.alsabex.selfcare.data.local.application.UserGuidePreferences

class RoamingTooltipDismisser(
    private val preferences: UserGuidePreferences
) : ActionCallback {
    override fun onAction() {
        preferences.putBoolean("tooltip_roaming_settings", true)
    }
}
