/*
 * Declares a Retrofit GET endpoint that fetches the promotion banner. Each call sends fixed
 * version, localize and JSON content-type headers, and the result comes back wrapped in an
 * ApiCall.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import retrofit2.http.GET
import retrofit2.http.Headers
import ws.ApiCall

interface PromotionBannerApi {
    @Headers(value = [
        "VLI-Version: v4",
        "VLI-Localize: true",
        "Content-Type: application/json"
    ])
    @GET(value = "raas/components/banner/addon-purchase-referral")
    fun fetchPromotionBanner(): ApiCall<PromotionBanner>
}
