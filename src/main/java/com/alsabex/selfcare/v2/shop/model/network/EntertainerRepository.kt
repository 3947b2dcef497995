/*
 * Wraps the shop API calls for entertainer products. Each method returns the API's Observable
 * after passing it through IoMainObservableTransformer(0L), so callers never use shopApi directly.
 * Only getProductsFromIms changes the data: it maps the product-details reply into an
 * EntertainerResponse.
 */
package com.alsabex.selfcare.v2.shop.model.network

import api.BaseApiServiceTe
import com.alsabex.selfcare.util.IoMainObservableTransformer
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.BuyArAddonRequest
import com.alsabex.selfcare.v2.shop.view.BuyEntertainerRequest
import io.reactivex.Observable

class EntertainerRepository(val shopApi: BaseApiServiceTe) {

    /**
     * success is set to true for every emitted item, even when the reply carries no product
     * details and result is null. Failures reach subscribers as Observable errors, not as success
     * false.
     */
    fun getProductsFromIms(sku: String) : Observable<EntertainerResponse> {
        return shopApi.getProducts2(sku)
                .map { data ->
                    EntertainerResponse(data.getProductDetails(), true)
                }
                .compose(IoMainObservableTransformer(0L))
    }

    fun getProducts(msisdn: String) =
        shopApi.getEntertainerProducts(msisdn).compose(IoMainObservableTransformer(0L))

    fun getPaymentStatus(orderReference: String) =
        shopApi.getPaymentStatus(orderReference).compose(IoMainObservableTransformer(0L))

    fun buyProductsMonthlyPayment(request: BuyEntertainerRequest) =
        shopApi.buyProductsMonthlyPayment(request).compose(IoMainObservableTransformer(0L))

    fun buyProducts(request: BuyEntertainerRequest) =
        shopApi.buyProducts(request).compose(IoMainObservableTransformer(0L))

    fun buyProductsV2(request: BuyEntertainerRequest) =
        shopApi.buyProductsV2(request).compose(IoMainObservableTransformer(0L))

    fun buyArProduct(request: BuyArAddonRequest) =
        shopApi.buyArProduct(request).compose(IoMainObservableTransformer(0L))
}
