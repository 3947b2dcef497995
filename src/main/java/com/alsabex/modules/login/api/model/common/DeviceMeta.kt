package com.alsabex.modules.login.api.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A device of the user, sent when a user is created and when the device is registered for push
 * messages (pushToken with its pushType, "FCM"). Fields left null are left out of the request.
 */
@Parcelize
data class DeviceMeta(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("device_id") val deviceId: String? = null,
    @SerializedName("push_token") val pushToken: String? = null,
    @SerializedName("push_type") val pushType: String? = null,
    @SerializedName("device_name") val deviceName: String? = null,
    @SerializedName("advertising_id") val advertisingId: String? = null
) : Parcelable
