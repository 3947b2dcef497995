/*
 * Holds one parsed dashboard reply for Gson. Each field is filled from the JSON key named in its
 * annotation and stays null when that key is absent.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName

class DashboardResponse2 {
    @SerializedName("account_status")
    var accountStatus: Dashboard.Status? = null

    @SerializedName("product_id")
    var productId: String? = null

    @SerializedName("metadata")
    var metadata: Dashboard.DashboardMetadata? = null

    @SerializedName("products")
    var products: Map<String, ShopProduct>? = null

    @SerializedName("data")
    var data: Dashboard? = null
}
