package com.alsabex.selfcare.v2.shop.model.network

import api.BaseApiServiceTe
import com.alsabex.selfcare.util.IoMainObservableTransformer
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import ws.o_2

class EntertainerRepository(val shopApi: BaseApiServiceTe) {

    fun getProductsFromIms(sku: String) : o_2<EntertainerResponse> {
        // Every mapped emission is marked success, even when the nested product details are null
        // because specs or product_details were absent.
        return shopApi.getProducts2(sku)
                .map { data ->
                    EntertainerResponse(data.getProductDetails(), true)
                }
                .compose(IoMainObservableTransformer(0L))
    }
}
