/*
 * Result of a profile update that echoes the changed fields and their new values.
 */
package app.profile.dto

data class UpdateProfileResponseDto(
    val status: Boolean,
    val hasUpdatedEmail: Boolean,
    val newEmailAddress: String,
    val hasUpdatedNickname: Boolean,
    val newNickname: String,
    val hasUpdatedProfileImage: Boolean,
    val fileId: String
)
