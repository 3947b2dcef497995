/*
 * Declares the user-service endpoints as a Retrofit interface, where each call returns an RxJava
 * Observable, or a Completable for the logout routes whose body is not read. Every method carries
 * VLI-Version, VLI-Localize and VLI-Prefix headers, which VersionLocaleInterceptor consumes to
 * build the final path. The version header is therefore what separates otherwise identical routes
 * such as logout and logoutV4. ApiHelper wraps getUserProfileWithParams for callers that have no
 * extra query parameters.
 */
package com.alsabex.modules.login.api.service

import app.error.ErrorClass
import app.otp.OtpRequest
import app.request.ActionRequest
import app.request.Logout
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.modules.login.api.model.login.LoginRequest
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.model.user.UserProfile
import com.alsabex.modules.movies.api.model.ModelCinemaPrefResponse
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Wrapper for the endpoints used to verify, get users and login.
 */

interface UserApi {

    /**
     * The returned TokenRequest is the same type that verifyEmail later takes as its body.
     */
    @POST("otp")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun requestOtp(@Body otpRequest: OtpRequest): Observable<Token.TokenRequest>

    @POST("devices/{deviceId}/update")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun updateDevice(@Path("deviceId") deviceId: String, @Body deviceMeta: DeviceMeta): Observable<Any>

    /**
     * Retrofit percent-encodes the path value, so a value containing a slash stays one segment and
     * does not add path levels.
     */
    @POST("users/{path}/otp/send")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun sendOtp(@Path("path") path: String, @Body otpRequest: OtpRequest): Observable<Token.TokenRequest>

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * of the base URL, unlike the relative routes around it; createUser does the same.
     */
    @GET("/users/auth/otp/{authId}")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun getOtpStatus(@Path("authId") authId: String): Observable<Map<String, String>>

    /**
     * The include_telco=true query is part of the relative URL, so every call sends it without a
     * parameter.
     */
    @GET("users?include_telco=true")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun getUserProfile(): Observable<UserProfile>

    @GET("users/token")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun getToken(): Observable<Token>

    /**
     * Entries of params are appended after the fixed include_telco=true query; an empty map, as
     * ApiHelper passes, leaves only that query.
     */
    @GET("users/{userId}/profile?include_telco=true")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun getUserProfileWithParams(
        @Path("userId") userId: String,
        @QueryMap params: Map<String, String>
    ): Observable<UserProfile>

    @POST("users/auth")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun authenticate(@Body user: LoginRequest): Observable<Token>

    @PUT("movies/users/{userId}/preferences")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun updateCinemaPreference(@Path("userId") userId: String, @Body request: ModelCinemaPreference.Movies): Observable<ModelCinemaPrefResponse>

    @GET("movies/users/{userId}/preferences")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun getCinemaPreference(@Path("userId") userId: String): Observable<ModelCinemaPreference>

    /**
     * isdPlusPhoneNumber is substituted as one encoded segment and sent with the LoginRequest
     * body, returning a Token like login and authenticate.
     */
    @POST("users/register/{isd_phone}")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun register(@Path("isd_phone") isdPlusPhoneNumber: String, @Body user: LoginRequest): Observable<Token>

    @POST("users/{userId}/verify/email")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun verifyEmail(@Path("userId") userId: String, @Body tokenBody: Token.TokenRequest): Observable<Any>

    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @POST("users/logout")
    fun logout(@Body logout: Logout): Completable

    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @POST("users/login")
    @ErrorClass
    fun login(@Body loginRequest: LoginRequest): Observable<Token>

    @POST("users/login/action")
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun loginAction(@Body action: ActionRequest): Observable<LoginActions>

    /**
     * Same route as logout; only the v4 version header differs, which changes the path the
     * interceptor builds.
     */
    @POST("users/logout")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    fun logoutV4(@Body logout: Logout): Completable

    /**
     * Same route as loginAction but under v4, with the captcha payload sent as the X-Captcha
     * header beside the action body.
     */
    @POST("users/login/action")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun loginActionWithCaptcha(@Header("X-Captcha") captchaPayload: String, @Body action: ActionRequest): Observable<LoginActions>

    @POST("/users")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun createUser(@Body logout: DeviceMeta): Observable<Token>

    @PUT("users/devices")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    fun updateDevices(@Body logout: DeviceMeta): Observable<Any>

    object ApiHelper {
        // Passes an empty query map, so only the fixed include_telco=true query is sent.
        fun getUserProfileById(api: UserApi, userId: String): Observable<UserProfile> = api.getUserProfileWithParams(userId, mapOf())
    }
}
