/*
 * Holds a user record that Gson parses from JSON, where each property maps to the key in its
 * SerializedName, and that is passed between Android components as a Parcelable. Every property is
 * nullable and defaults to null except isTelcoUser, which defaults to false. Phone number and ISD
 * code are read only through getters that fall back to telcoInfo and throw IllegalStateException
 * when both values are null.
 */
package com.alsabex.modules.login.api.model.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.alsabex.modules.login.api.model.common.DeviceMeta
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and restores every primary-constructor property, the private ones included, so
 * adding a constructor parameter also changes what is parcelled.
 */
@Parcelize
data class UserProfile(
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("phone_no")
    private val phoneNo: String? = null,
    @SerializedName("image_url")
    private val imgUrl: String? = null,
    @SerializedName("isd_code")
    private val isdCode: String? = null,
    @SerializedName("user_type")
    val userType: String? = null,
    @SerializedName("source")
    private val source: String? = null,
    @SerializedName("telco_info")
    val telcoInfo: TelcoInfo? = null,
    @SerializedName("email_confirmed")
    val isEmailConfirmed: Boolean? = null,
    @SerializedName("phone_confirmed")
    private val isPhoneConfirmed: Boolean? = null,
    @SerializedName("created_at")
    private val createdAt: Long? = null,
    @SerializedName("updated_at")
    private val updatedAt: Long? = null,
    @SerializedName("devices")
    private val deviceMetas: List<DeviceMeta>? = null,
    @SerializedName("telco_user")
    val isTelcoUser: Boolean = false
) : Parcelable {

    // Falls back to the telco info when the profile itself has no phone number.
    fun getPhoneNo() = phoneNo ?: telcoInfo?.phoneNo ?: throw IllegalStateException("No Phone number returned by service")

    // Falls back to the telco info when the profile itself has no ISD code.
    fun getIsdCode() = isdCode ?: telcoInfo?.isdCode ?: throw IllegalStateException("No ISD code returned by service")
}
