/*
 * Declares one Retrofit call: a form-encoded POST to promotions/details with fixed headers,
 * sending request_meta as already encoded and yielding a DiscountAddonResponse.
 */
package com.alsabex.selfcare.ui.dialog.discount

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DiscountAddonResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import ws.ApiCall

interface DiscountAddonApi {
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("promotions/details")
    @FormUrlEncoded
    fun fetchDetails(@Field("request_meta", encoded = true) requestMeta: String): ApiCall<DiscountAddonResponse>
}
