package com.alsabex.modules.login.api.model.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The telco line of a user profile: where the profile's phone number and ISD code fall back to. */
@Parcelize
data class TelcoInfo(
    @SerializedName("phone_no")
    val phoneNo: String? = null,
    @SerializedName("isd_code")
    val isdCode: String? = null,
    @SerializedName("telco_id")
    val telcoId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("billing_info")
    val billingInfo: BillingInfo? = null,
    @SerializedName("email")
    val email: String? = null,
) : Parcelable {

    /** The line's billing account: its session key is kept with the user's details. */
    @Parcelize
    data class BillingInfo(@SerializedName("session_key") val sessionKey: String = "") : Parcelable
}
