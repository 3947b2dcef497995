package com.alsabex.modules.login.api.model.login

import com.google.gson.annotations.SerializedName

/** The step a login action (from login/action) asks the app to take. */
enum class ActionType {
    @SerializedName("login_otp")
    LOGIN_OTP,

    @SerializedName("login_email_otp")
    LOGIN_EMAIL_OTP,

    @SerializedName("register_otp")
    REGISTER_OTP,
}
