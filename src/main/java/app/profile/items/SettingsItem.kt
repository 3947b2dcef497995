/*
 * Settings entry holding title and icon resource ids; its layoutId is the SETTINGS_ITEM ordinal.
 */
package app.profile.items

import com.alsabex.selfcare.menu.ProfileMenuEnum

class SettingsItem(val titleRes: Int, val iconRes: Int) : ProfileItem {

    override val layoutId: Int
        get() = ProfileMenuEnum.SETTINGS_ITEM.ordinal

}
