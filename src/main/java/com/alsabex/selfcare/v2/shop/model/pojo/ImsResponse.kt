/*
 * Models a reply whose product details are nested under specs. getProductDetails unwraps them,
 * returning null when specs or the details are absent.
 */
package com.alsabex.selfcare.v2.shop.model.pojo

import com.google.gson.annotations.SerializedName

data class ImsResponse(
        @SerializedName("specs")
        var specs: Specs?
) {
    data class Specs(
            @SerializedName("product_details")
            var productDetails: EntertainerResponse.Result?
    )

    fun getProductDetails(): EntertainerResponse.Result? {
        return specs?.productDetails
    }
}
