package com.alsabex.modules.login.api.model.login

import com.auth0.android.jwt.JWT
import com.google.gson.annotations.SerializedName

/**
 * The session token that login, register, users/token and guest creation answer with: a JWT,
 * and whether it belongs to a logged-in user (false for a guest).
 */
data class Token(
    @SerializedName("token") val token: String?,
    @SerializedName("is_logged_in") val isLoggedIn: Boolean = false
) {
    constructor(jwt: JWT) : this(jwt.toString())

    /** The token as the auth header carries it. */
    val accessToken: String? get() = token

    val jwt: JWT get() = JWT(token!!)

    /**
     * One OTP step of a login: the device it is asked for, the token that the OTP request
     * answers with, and the OTP the user enters.
     */
    data class TokenRequest(
        @SerializedName("device_id") var deviceId: String,
        @SerializedName("token") var token: String? = null,
        @SerializedName("otp") var otp: String? = null
    )

    /** The tokens of an existing session, sent along with a login. */
    data class TokenInfo(
        @SerializedName("access_token") val accessToken: String?,
        @SerializedName("refresh_token") val refreshToken: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("session_key") val sessionKey: String?,
        @SerializedName("expiry") val expiry: String?
    )
}
