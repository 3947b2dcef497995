/*
 * Pairs each profile field with a flag that says whether it changed.
 */
package app.profile.dto

import java.io.File

data class UpdateProfileRequestDto(
    val hasUpdatedEmail: Boolean,
    val emailAddress: String,
    val hasUpdatedNickname: Boolean,
    val nickname: String,
    val hasUpdatedProfileImage: Boolean,
    val profileImage: File?
){
    /**
     * Marks only the email as updated, with empty nickname and false flags for nickname and image,
     * while still keeping the given file.
     */
    constructor(profileImage: File?, emailAddress: String) : this(hasUpdatedEmail = true, emailAddress = emailAddress, hasUpdatedNickname = false, nickname = "", hasUpdatedProfileImage = false, profileImage = profileImage)
}
