/*
 * Profile list entry wrapping personal details; it is always editable, and its layoutId is the
 * PROFILE_INFO ordinal.
 */
package app.profile.items

import app.profile.dto.ProfileDto
import com.alsabex.selfcare.menu.ProfileMenuEnum

class ProfileInfoItem(val personalDetails: ProfileDto.PersonalDetails) : ProfileItem {

    val isEditable: Boolean = true

    override val layoutId: Int
        get() = ProfileMenuEnum.PROFILE_INFO.ordinal

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileInfoItem) return false
        // Equality rests on personalDetails alone in practice, because isEditable is true in every
        // instance.
        return (personalDetails == other.personalDetails) && (isEditable == other.isEditable)
    }

    override fun hashCode(): Int {
        val result = personalDetails.hashCode()
        val result2 = if (isEditable) 1 else 0
        // Example: a details hash of 4 gives 4 * 31 + 1 = 125, consistent with equals.
        return (result * 31) + result2
    }

    override fun toString(): String {
        return "ProfileInfoItem(personalDetails=$personalDetails, isEditable=$isEditable)"
    }
}
