package com.alsabex.api.model.badges

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action
import java.io.Serializable

/**
 * A benefit that a loyalty challenge gives (a roulette slice, a claimed reward): its texts, picture,
 * voucher code and the action that uses it.
 */
class RewardBenefit : Serializable {
    @SerializedName(value = "business_id")
    val businessId: String? = null

    @SerializedName(value = "title")
    val title: String? = null

    @SerializedName(value = "subtitle")
    val subtitle: String? = null

    @SerializedName(value = "description")
    val description: String? = null

    @SerializedName(value = "voucher_code")
    val voucherCode: String? = null

    @SerializedName(value = "image_url")
    val imageUrl: String? = null

    @SerializedName(value = "action")
    val action: Action? = null
}
