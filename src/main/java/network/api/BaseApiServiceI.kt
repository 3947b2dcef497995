/*
 * Declares the profile calls, all on API version v4 with localised replies. Every call except
 * getBetaStatus returns the raw response, which callers parse themselves.
 */
package network.api

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The legacy profile endpoints: profile details, documents and the identity checks. */
interface BaseApiServiceI {

    /**
     * The passcode goes in the URL as a query parameter, not in a request body.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("profile/passcode/verification/get")
    fun passcodeVerificationGet(@Query("passcode") passcode: String): Single<Response<ResponseBody>>

    /**
     * Day, month and year go as three separate integer query parameters, and nothing here checks
     * their ranges.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("profile/birthday/verification/get")
    fun birthdayVerificationGet(
        @Query("day") day: Int,
        @Query("month") month: Int,
        @Query("year") year: Int,
    ): Single<Response<ResponseBody>>

    /**
     * A multipart upload: the document type goes as a text part named type, and the file as a part
     * that carries its own name and headers.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @Multipart
    @POST("profile/doc/set")
    fun profileDocSet(@Part("type") docType: RequestBody, @Part file: MultipartBody.Part): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("profile/details/get")
    fun userProfileDetailsGet(): Single<Response<ResponseBody>>

    /**
     * Form-encoded, with the address sent as the email field.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("profile/email/set")
    fun profileEmailSet(@Field("email") email: String): Single<Response<ResponseBody>>

    /** Whether the user is in the beta group (the support screen's callback section). */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("profile/beta/get")
    fun getBetaStatus(): Single<model.UserBetaResponse>
}
