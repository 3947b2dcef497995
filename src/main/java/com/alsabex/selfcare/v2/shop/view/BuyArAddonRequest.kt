package com.alsabex.selfcare.v2.shop.view

/**
 * The annotations set the JSON keys. autoRecharge is sent as a string.
 */
data class BuyArAddonRequest(
    @aq.b_2("sku")
    private val sku: String,
    @aq.b_2("auto_recharge")
    private val autoRecharge: String,
    @aq.b_2("special_offer_sku")
    private val specialOfferSku: String?,
)
