package settingsitems

import com.alsabex.selfcare.menu.SettingsEnum

/** The link to the roaming rates. */
class RoamingRatesItem : SettingsItem(SettingsEnum.ROAMING_RATES)
