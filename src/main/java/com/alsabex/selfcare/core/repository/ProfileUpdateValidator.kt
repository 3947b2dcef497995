/*
 * Combines the outcome of a profile update into one response. It gets the strings that the e-mail,
 * nickname and image steps produced, checks each requested field against its result, and reports
 * overall success alongside the raw values. DataSourceHolder builds it with the request and passes
 * it to Single.zip.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function3
import app.profile.dto.UpdateProfileRequestDto
import app.profile.dto.UpdateProfileResponseDto

public class ProfileUpdateValidator(
  repository: DataSourceHolder,
  requestDto: UpdateProfileRequestDto,
) : Function3<String, String, String, UpdateProfileResponseDto> {
  public val repository: DataSourceHolder

  public val requestDto: UpdateProfileRequestDto

  init {
    this.repository = repository
    this.requestDto = requestDto
  }

  public override fun apply(
    updatedEmail: String,
    updatedNickname: String,
    updatedFileId: String,
  ): UpdateProfileResponseDto {
    var success: Boolean
    // Every field that was requested for update must have come back with a value.
    val emailCheck: Boolean = if (this.requestDto.hasUpdatedEmail == false || this.requestDto.hasUpdatedEmail == true && updatedEmail.length > 0) true else false
    val nicknameCheck: Boolean = if (this.requestDto.hasUpdatedNickname == false || this.requestDto.hasUpdatedNickname == true && updatedNickname.length > 0) true else false
    // A requested image counts as updated when a non-empty file id came back. With an empty id,
    // both inner branches end up false.
    val profileImageTask: Boolean
    if (this.requestDto.hasUpdatedProfileImage == true) {
      if (updatedFileId.length > 0) {
        profileImageTask = true
      } else {
        if (this.requestDto.profileImage == null) profileImageTask = if (updatedFileId == "1") true else false else profileImageTask = false
      }
    } else {
      profileImageTask = true
    }

    // For example, if the e-mail was requested and returned as an address but the image was
    // requested and the file id is empty, then profileImageTask is false and success is false.
    if (emailCheck == true && nicknameCheck == true && profileImageTask == true) success = true else success = false
    // The flags come from the request, and the strings are passed through unchanged even when
    // success is false.
    return UpdateProfileResponseDto(success, this.requestDto.hasUpdatedEmail, updatedEmail, this.requestDto.hasUpdatedNickname, updatedNickname, this.requestDto.hasUpdatedProfileImage, updatedFileId)
  }
}
