package com.alsabex.api.model.settings

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One choice of a roaming setting's popup: its texts, the value it sets (an amount, or "true" /
 * "false" for the roaming switch, which is also its status), and whether choosing it sends an
 * e-mail request instead of updating the setting.
 */
@Parcelize
data class RoamingPopupItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("is_email") val isEmail: Boolean = false,
) : Parcelable
