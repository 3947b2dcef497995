package com.alsabex.selfcare.v2.shop.view

data class BuyEntertainerRequest(
    @aq.b_2("sku")
    private val sku: String,
    @aq.b_2("special_offer_sku")
    private val specialOfferSku: String?,
)
