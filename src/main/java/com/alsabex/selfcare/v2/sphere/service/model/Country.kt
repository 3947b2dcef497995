package com.alsabex.selfcare.v2.sphere.service.model

import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

/** A destination country of the travel card, with its flag and the currency used there. */
data class Country(
    @SerializedName("code") val code: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("currency_code") val currencyCode: String?,
    @SerializedName("flag") val flag: Image,
) : java.io.Serializable
