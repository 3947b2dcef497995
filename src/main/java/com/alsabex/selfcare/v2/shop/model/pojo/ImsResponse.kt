package com.alsabex.selfcare.v2.shop.model.pojo

import aq.b_2

data class ImsResponse(
        @b_2("specs")
        var specs: Specs?
) {
    data class Specs(
            @b_2("product_details")
            var productDetails: EntertainerResponse.Result?
    )

    /**
     * Returns null when either specs or its product details is missing.
     */
    fun getProductDetails(): EntertainerResponse.Result? {
        return specs?.productDetails
    }
}
