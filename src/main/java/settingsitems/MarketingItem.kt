package settingsitems

import com.alsabex.selfcare.menu.SettingsEnum

/** The link to the marketing preferences. */
class MarketingItem : SettingsItem(SettingsEnum.MARKETING)
