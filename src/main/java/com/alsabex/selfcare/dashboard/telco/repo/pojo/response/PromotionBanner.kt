package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/** The promotion popup of the shop (raas/components/banner/addon-purchase-referral). */
data class PromotionBanner(
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("skip_text") val skipText: String? = null,
    @SerializedName("action_button") val actionButton: Action.Button? = null,
)
