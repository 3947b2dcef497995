/*
 * Profile list entry with an enabled flag; its layoutId is the DIRECTORY_LISTING_ITEM ordinal.
 */
package app.profile.items

import com.alsabex.selfcare.menu.ProfileMenuEnum

class DirectoryListingItem(val isEnabled: Boolean) : ProfileItem {

    override val layoutId: Int
        get() = ProfileMenuEnum.DIRECTORY_LISTING_ITEM.ordinal

}
