package com.alsabex.api.model.shop

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One variant of a product (an action's "products"), as the variant picker shows it. */
data class ProductVariantsItem(
    @SerializedName("name") private val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("popup_button") val popupButton: Action.Button? = null,
    @SerializedName("change_date") val changeDate: Action.Button? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("max_quantity") val maxQuantity: Int? = null,
    @SerializedName("usage") val usage: String? = null,
    @SerializedName("extra") val extra: String? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("type") val type: String? = null,
    // The telco shop sheet reads these: the product/add-on id that the buy button orders and the
    // date picker's last day, counted from today.
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("max_days_ahead") val maxDaysAhead: Int? = null,
) : Serializable {
    fun getName(): String? = name
}
