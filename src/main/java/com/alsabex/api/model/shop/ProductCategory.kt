package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName

/** What kind of product a purchase popup sells; it picks the purchase request that is sent. */
enum class ProductCategory {
    @SerializedName("addon") Addon,
    @SerializedName("boost") Boost,
    @SerializedName("subscription") Subscription,
    @SerializedName("third_party_voucher") ThirdPartyVoucher,
    @SerializedName("product_subscription") ProductSubscription,
    @SerializedName("insurance") Insurance,
}
