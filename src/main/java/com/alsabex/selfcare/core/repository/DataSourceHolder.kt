package com.alsabex.selfcare.core.repository

import account.json.UserProfileResponse
import details.UserDetails
import io.reactivex.Single
import network.api.BaseApiServiceI
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import profile.update.UpdateProfileRequestDto
import profile.update.UpdateProfileResponseDto
import retrofit2.Response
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
    api.passcodeVerificationGet(passcode).map { PasscodeVerificationMapper(it.json()) }

  fun birthdayVerificationGetApi(day: Int, month: Int, year: Int): Single<Boolean> =
    api.birthdayVerificationGet(day, month, year).map { BirthdayVerificationMapper(it.json()) }

  fun profileDocSetApi(file: File?, docType: String?): Single<String> {
    val body = checkNotNull(file).asRequestBody("image/*".toMediaTypeOrNull())
    val part = MultipartBody.Part.createFormData("file", file.name, body)
    return api.profileDocSet((docType ?: "").toRequestBody("text/plain".toMediaTypeOrNull()), part)
      .map { ProfileDocSetMapper(it.json()) }
  }

  fun userProfileDetailsGetApi(): Single<UserProfileResponse> =
    api.userProfileDetailsGet().map { UserProfileMapper(it.json()) }

  /** Sends the new image and e-mail that are given; ProfileUpdateValidator checks that each came back. */
  fun updateUserDetails(details: UserDetails): Single<UpdateProfileResponseDto> {
    val email = details.email
    val request = UpdateProfileRequestDto(details.file, email ?: "", "", email != null, false, details.file != null)
    val updatedEmail = if (email == null) Single.just("") else
      api.profileEmailSet(email).map { if (it.isSuccessful) email else "" }
    val updatedFileId = if (details.file == null) Single.just("") else profileDocSetApi(details.file, "profile_image")
    return Single.zip(updatedEmail, Single.just(""), updatedFileId, ProfileUpdateValidator(this, request))
  }
}

/** The JSON object of a successful response; a failed one throws with its HTTP code. */
internal fun Response<ResponseBody>.json(): JSONObject {
  if (!isSuccessful) throw retrofit2.HttpException(this)
  return JSONObject(body()?.string().orEmpty().ifEmpty { "{}" })
}
