/*
 * Gson model holding one optional string from the data_share_addon key.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class AddonInformation(
    @SerializedName("data_share_addon") private var dataShareAddon:String? = ""
)
