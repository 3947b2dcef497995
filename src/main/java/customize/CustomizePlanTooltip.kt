/*
 * Marks the customize-plan tooltip as shown by storing true under its key in UserGuidePreferences.
 */
package customize

import app.analytics4.ActionCallback
import com.alsabex.selfcare.data.local.application.UserGuidePreferences

class CustomizePlanTooltip(private val settings: UserGuidePreferences) : ActionCallback {
    override fun setTooltipShown() {
        settings.putBoolean("tooltip_customize_plan", true)
    }
}
