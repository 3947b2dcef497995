package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName

/** A country of the shop's list (code and name), as picked for the nationality on the order form. */
data class ShopCountry(
    @SerializedName("code") val code: String,
    @SerializedName("name") val countryName: String,
)
