/*
 * Profile list entry wrapping payment info, with its layoutId taken from the PAYMENT_INFO ordinal.
 */
package app.profile.items

import app.profile.dto.ProfileDto
import com.alsabex.selfcare.menu.ProfileMenuEnum

class PaymentInfoItem(val paymentInfo: ProfileDto.PaymentInfo) : ProfileItem {

    override val layoutId: Int
        get() = ProfileMenuEnum.PAYMENT_INFO.ordinal
}
