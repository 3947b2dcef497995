package settingsitems

import com.alsabex.selfcare.menu.SettingsEnum

/** The auto boost switch. */
class AutoBoostItem(val autoBoost: Boolean) : SettingsItem(SettingsEnum.BOOST_ITEM)
