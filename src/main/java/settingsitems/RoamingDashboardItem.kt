package settingsitems

import com.alsabex.selfcare.menu.SettingsEnum

/** The switch that shows roaming on the dashboard. */
class RoamingDashboardItem(val isUnlimited: Boolean) : SettingsItem(SettingsEnum.ROAMING_DISPLAY)
