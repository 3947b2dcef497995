/*
 * Logout request body serialized by Gson as user_id and device_id.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class Logout(
    @field:SerializedName("user_id") private val userId:String,
    @field:SerializedName("device_id") private val deviceId:String,
)
