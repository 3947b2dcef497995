package settingsitems

import com.alsabex.selfcare.menu.SettingsEnum

/** The analytics consent switch. */
class AnalyticsItem(val isChecked: Boolean) : SettingsItem(SettingsEnum.ANALYTICS_ITEM)
