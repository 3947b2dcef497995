package settingsitems

import com.alsabex.selfcare.menu.SettingsEnum

/** The link to the about page; [key] names the page to open. */
class AboutItem(val key: String = "about") : SettingsItem(SettingsEnum.ABOUT_INFO)
