package settingsitems

import com.alsabex.selfcare.menu.SettingsEnum

/** The debug settings row. */
class DebugItem : SettingsItem(SettingsEnum.DEBUG_ITEM)
