package profile.update

/**
 * Reports overall status and, per field, whether it changed, its new value, and fileId.
 */
data class UpdateProfileResponseDto(
    val status: Boolean,
    val hasUpdatedEmail: Boolean,
    val newEmailAddress: String,
    val hasUpdatedNickname: Boolean,
    val newNickname: String,
    val hasUpdatedProfileImage: Boolean,
    val fileId: String
)
