/*
 * Profile list entry wrapping one purchase; its layoutId is the PURCHASE_ITEM ordinal.
 */
package app.profile.items

import app.profile.dto.ProfileDto
import com.alsabex.selfcare.menu.ProfileMenuEnum

class PurchaseItem(val purchase: ProfileDto.Purchase) : ProfileItem {

    override val layoutId: Int
        get() = ProfileMenuEnum.PURCHASE_ITEM.ordinal
}
