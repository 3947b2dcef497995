/*
 * Turns profile endpoint calls into RxJava Singles. Each GET or upload response passes through
 * g_2.jsonBody and then a mapper, which yields a Boolean, a String or a profile object.
 * updateUserDetails builds on profileDocSetApi and the e-mail endpoint, and combines their results
 * through Single.zip. ProfileUpdateValidator then decides success from what came back.
 */
package com.alsabex.selfcare.core.repository

import account.json.UserProfileResponse
import androidx.datastore.preferences.protobuf.g_2
import details.UserDetails
import io.reactivex.Single
import network.api.BaseApiServiceI
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.profile.dto.UpdateProfileRequestDto
import app.profile.dto.UpdateProfileResponseDto
import java.io.File

/**
 * The legacy profile repository (ProfileV4Repository): the profile API and the store of the
 * verification token that an identity check hands out.
 */
public class DataSourceHolder(
  public val api: BaseApiServiceI,
  public val store: VerificationTokenRepo,
) {
  fun passcodeVerificationGetApi(passcode: String): Single<Boolean> =
    g_2.jsonBody(api.passcodeVerificationGet(passcode)).map { PasscodeVerificationMapper(it) }

  fun birthdayVerificationGetApi(day: Int, month: Int, year: Int): Single<Boolean> =
    g_2.jsonBody(api.birthdayVerificationGet(day, month, year)).map { BirthdayVerificationMapper(it) }

  fun profileDocSetApi(file: File?, docType: String?): Single<String> {
    val body = checkNotNull(file).asRequestBody("image/*".toMediaTypeOrNull())
    val part = MultipartBody.Part.createFormData("file", file.name, body)
    // A null docType is still sent, as an empty text part.
    val type = (docType ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
    return g_2.jsonBody(api.profileDocSet(type, part)).map { ProfileDocSetMapper(it) }
  }

  fun userProfileDetailsGetApi(): Single<UserProfileResponse> =
    g_2.jsonBody(api.userProfileDetailsGet()).map { UserProfileMapper(it) }

  /** Sends the new image and e-mail that are given; ProfileUpdateValidator checks that each came back. */
  fun updateUserDetails(details: UserDetails): Single<UpdateProfileResponseDto> {
    val email = details.email
    val request = UpdateProfileRequestDto(
      hasUpdatedEmail = email != null, emailAddress = email ?: "", hasUpdatedNickname = false, nickname = "",
      hasUpdatedProfileImage = details.file != null, profileImage = details.file,
    )
    // Only isSuccessful is checked here. A failed response yields an empty string, which the
    // validator reads as a failed e-mail update.
    val updatedEmail = if (email == null) Single.just("") else
      api.profileEmailSet(email).map { if (it.isSuccessful) email else "" }
    val updatedFileId = if (details.file == null) Single.just("") else profileDocSetApi(details.file, "profile_image")
    // The three sources fill the validator's email, nickname and file id arguments in that order.
    // The nickname is always empty, which matches hasUpdatedNickname = false. If any source
    // errors, the zipped Single errors instead of producing a response.
    return Single.zip(updatedEmail, Single.just(""), updatedFileId, ProfileUpdateValidator(this, request))
  }
}
