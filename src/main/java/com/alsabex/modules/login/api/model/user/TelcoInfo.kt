package com.alsabex.modules.login.api.model.user

import android.os.Parcelable
import aq.b_2
import kotlinx.parcelize.Parcelize

/** The telco line of a user profile: where the profile's phone number and ISD code fall back to. */
@Parcelize
data class TelcoInfo(
    @b_2("phone_no")
    val phoneNo: String? = null,
    @b_2("isd_code")
    val isdCode: String? = null,
    @b_2("telco_id")
    val telcoId: String? = null,
    @b_2("name")
    val name: String? = null,
    @b_2("billing_info")
    val billingInfo: BillingInfo? = null,
    @b_2("email")
    val email: String? = null,
) : Parcelable {

    /** The line's billing account: its session key is kept with the user's details. */
    @Parcelize
    data class BillingInfo(@b_2("session_key") val sessionKey: String = "") : Parcelable
}
