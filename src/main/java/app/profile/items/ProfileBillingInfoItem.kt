/*
 * Profile list entry wrapping a billing address; it is always editable, and its layoutId is the
 * BILLING_INFO ordinal.
 */
package app.profile.items

import app.profile.dto.ProfileDto
import com.alsabex.selfcare.menu.ProfileMenuEnum

class ProfileBillingInfoItem(val billingAddress: ProfileDto.BillingAddress) : ProfileItem {

    val isEditable: Boolean = true

    override val layoutId: Int
        get() = ProfileMenuEnum.BILLING_INFO.ordinal

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileBillingInfoItem) return false
        // Two entries are equal when their billing addresses are equal, because isEditable is true
        // in every instance.
        return (billingAddress == other.billingAddress) && (isEditable == other.isEditable)

    }

    override fun hashCode(): Int {
        // Example: an address hash of 10 gives 10 * 31 + 1 = 311, and equal entries always get
        // equal hashes.
        return (billingAddress.hashCode() * 31) + (if (isEditable) 1 else 0)
    }

    override fun toString(): String {
        return "ProfileBillingInfoItem(billingAddress=$billingAddress, isEditable=$isEditable)"
    }
}
