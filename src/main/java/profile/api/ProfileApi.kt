/*
 * Retrofit service for profile endpoints: uploading and deleting the image, setting email,
 * nickname and billing address, and reading the stored details and layout info. Each method
 * returns an ApiCall typed by its response DTO, and the relative paths resolve against the base
 * URL.
 */
package profile.api

import app.profile.dto.ProfileDto
import app.profile.dto.ProfileResponse
import app.profile.dto.SetBillingAddressRequest
import app.profile.dto.SetNicknameRequest
import app.profile.dto.SetProfileEmailRequest
import app.profile.dto.SetProfileImageResponse
import ws.ApiCall
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ProfileApi {
    @Multipart
    @POST("v4/jp/en/mobile/profile/image/set/")
    fun uploadProfileImage(@Part file: MultipartBody.Part): ApiCall<SetProfileImageResponse>

    @POST("v4/jp/en/mobile/profile/image/del/")
    fun deleteProfileImage(): ApiCall<ProfileResponse>

    @POST("v4/jp/en/mobile/profile/email/set")
    fun setEmail(@Body emailModel: SetProfileEmailRequest): ApiCall<ProfileResponse>

    @POST("v4/jp/en/mobile/profile/details/set")
    fun setNickname(@Body nicknameModel: SetNicknameRequest): ApiCall<ProfileResponse>

    /** The stored profile (its nickname), read when the edit screen opens without one. */
    @get:GET("v4/jp/en/mobile/profile/details/get")
    val profileData: ApiCall<ProfileResponse>

    /**
     * Unlike profileData, this read returns a ProfileDto rather than a ProfileResponse.
     */
    @GET("v4/jp/en/mobile/layout/profile/info")
    fun getLayoutProfileInfo(): ApiCall<ProfileDto>

    /**
     * Only this endpoint uses the v5 path prefix; every other one here uses v4.
     */
    @POST("v5/jp/en/mobile/profile/address/billing/set")
    fun setBillingAddress(@Body setBillingAddressRequest: SetBillingAddressRequest): ApiCall<ProfileResponse>
}
