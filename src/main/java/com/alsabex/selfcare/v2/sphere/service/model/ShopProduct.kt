package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName

/** A shop product that the Sphere home lists under its key ("sphere", "passport"). */
data class ShopProduct(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: Currency?,
)
