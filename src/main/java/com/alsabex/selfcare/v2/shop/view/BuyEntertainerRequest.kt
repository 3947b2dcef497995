/*
 * Gson-serialized purchase body holding the SKU and a nullable special-offer SKU.
 */
package com.alsabex.selfcare.v2.shop.view

import com.google.gson.annotations.SerializedName

data class BuyEntertainerRequest(
    @SerializedName("sku")
    private val sku: String,
    @SerializedName("special_offer_sku")
    private val specialOfferSku: String?,
)
