package com.alsabex.modules.login.api.model.login

import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.google.gson.annotations.SerializedName

/**
 * The body of login, authenticate and register: the phone number, the device, and the tokens of
 * the OTP steps that were passed (mobile and email), with the tokens of an existing session.
 */
data class LoginRequest(
    @SerializedName("isd_code") var isdCode: String? = null,
    @SerializedName("phone_no") var phoneNumber: String? = null,
    @SerializedName("is_registering") var isRegistering: Boolean = false,
    @SerializedName("token_request") var tokenRequest: Token.TokenRequest? = null,
    @SerializedName("device_meta") val meta: DeviceMeta? = null
) {
    @SerializedName("login_otp_tokens") val loginOtpTokens: MutableList<Token.TokenRequest> = ArrayList()
    @SerializedName("email_otp_tokens") val emailOtpTokens: MutableList<Token.TokenRequest> = ArrayList()
    @SerializedName("token_info") private var tokenInfo: Token.TokenInfo? = null

    fun addLoginOtpToken(token: Token.TokenRequest) {
        loginOtpTokens.add(token)
    }

    fun addEmailOtpToken(token: Token.TokenRequest) {
        emailOtpTokens.add(token)
    }

    fun setTokenInfo(info: Token.TokenInfo) {
        tokenInfo = info
    }
}
