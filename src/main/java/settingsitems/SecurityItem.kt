package settingsitems

import com.alsabex.selfcare.menu.SettingsEnum

/** The link to the security options; [type] names the option page to open. */
class SecurityItem(val type: String = "security") : SettingsItem(SettingsEnum.SECURITY_ITEM)
