package settingsitems

import com.alsabex.selfcare.menu.SettingsEnum

/** A section title of the settings list. */
class HeaderItem(val header: String?) : SettingsItem(SettingsEnum.HEADER_ITEM)
