/*
 * Carries one profile update: the new image, email and nickname, each with a flag telling whether
 * that field changed.
 */
package profile.update

import java.io.File

data class UpdateProfileRequestDto (
    val profileImage: File?,
    val emailAddress: String,
    val nickname: String,
    val hasUpdatedEmail: Boolean,
    val hasUpdatedNickname: Boolean,
    val hasUpdatedProfileImage: Boolean,
) {
    // Hash and text list each update flag before its value, not in constructor order
    override fun hashCode(): Int {
        // Booleans count as 1 or 0 and a null profileImage as 0; the same six fields feed the
        // generated equals, so equal requests still hash the same despite the reordering.
        var result = if (hasUpdatedEmail) 1 else 0
        result = 31 * result + emailAddress.hashCode()
        result = 31 * result + (if (hasUpdatedNickname) 1 else 0)
        result = 31 * result + nickname.hashCode()
        result = 31 * result + (if (hasUpdatedProfileImage) 1 else 0)
        result = 31 * result + (profileImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "UpdateProfileRequestDto(hasUpdatedEmail=$hasUpdatedEmail, emailAddress=$emailAddress, hasUpdatedNickname=$hasUpdatedNickname" +
            ", nickname=$nickname, hasUpdatedProfileImage=$hasUpdatedProfileImage, profileImage=$profileImage)"
}
