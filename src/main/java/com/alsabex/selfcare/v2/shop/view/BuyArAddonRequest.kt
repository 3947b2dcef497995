/*
 * Gson-serialized body carrying the SKU, the auto-recharge flag as a string and an optional
 * special-offer SKU.
 */
package com.alsabex.selfcare.v2.shop.view

import com.google.gson.annotations.SerializedName

data class BuyArAddonRequest(
    @SerializedName("sku")
    private val sku: String,
    @SerializedName("auto_recharge")
    private val autoRecharge: String,
    @SerializedName("special_offer_sku")
    private val specialOfferSku: String?,
)
