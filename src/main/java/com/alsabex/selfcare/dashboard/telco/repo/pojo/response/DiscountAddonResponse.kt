package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.shop.DiscountAddon
import com.google.gson.annotations.SerializedName

/** The reply of promotions/details: the discounted add-on offered, if any. */
data class DiscountAddonResponse(
    @SerializedName("discount_addon") val discountAddon: DiscountAddon? = null,
)
