package com.alsabex.modules.login.api.model.user

import android.os.Parcelable
import aq.b_2
import com.alsabex.modules.login.api.model.common.DeviceMeta
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so a response missing any key still parses. The phone number and ISD
 * code are private. Their getters fall back to telcoInfo and throw IllegalStateException when
 * neither source has a value.
 */
@Parcelize
data class UserProfile(
    @b_2("first_name")
    val firstName: String? = null,
    @b_2("last_name")
    val lastName: String? = null,
    @b_2("email")
    val email: String? = null,
    @b_2("phone_no")
    private val phoneNo: String? = null,
    @b_2("image_url")
    private val imgUrl: String? = null,
    @b_2("isd_code")
    private val isdCode: String? = null,
    @b_2("user_type")
    val userType: String? = null,
    @b_2("source")
    private val source: String? = null,
    @b_2("telco_info")
    val telcoInfo: TelcoInfo? = null,
    @b_2("email_confirmed")
    val isEmailConfirmed: Boolean? = null,
    @b_2("phone_confirmed")
    private val isPhoneConfirmed: Boolean? = null,
    @b_2("created_at")
    private val createdAt: Long? = null,
    @b_2("updated_at")
    private val updatedAt: Long? = null,
    @b_2("devices")
    private val deviceMetas: List<DeviceMeta>? = null,
    @b_2("telco_user")
    val isTelcoUser: Boolean = false
) : Parcelable {

    // Falls back to the telco info when the profile itself has no phone number.
    fun getPhoneNo() = phoneNo ?: telcoInfo?.phoneNo ?: throw IllegalStateException("No Phone number returned by service")

    // Falls back to the telco info when the profile itself has no ISD code.
    fun getIsdCode() = isdCode ?: telcoInfo?.isdCode ?: throw IllegalStateException("No ISD code returned by service")
}
