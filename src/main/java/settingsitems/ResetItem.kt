package settingsitems

import com.alsabex.selfcare.menu.SettingsEnum

/** The reset-app row. */
class ResetItem : SettingsItem(SettingsEnum.RESET_ITEM)
