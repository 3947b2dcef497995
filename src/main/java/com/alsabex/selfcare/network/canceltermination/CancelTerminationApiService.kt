package com.alsabex.selfcare.network.canceltermination

import io.reactivex.Single
import promotion.Churn
import promotion.WinbackPromotion
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import termination.CancelTerminateRequest

/**
 * The retention calls (cancel a pending termination, the retention screen's rewards), which
 * KoinRetrofitModule registers on the "base" server and GatewayHolder hands to TerminationApis.
 */
interface CancelTerminationApiService {
    /** Keeps the line, with the perk taken; the reply's code says whether it was kept. */
    @POST("account/termination/cancel")
    fun cancelTermination(@Body body: CancelTerminateRequest): Single<Churn>

    /** The retention screen's rewards and header, at the address that the screen was opened with. */
    @GET
    fun getScreenData(@Url screenId: String): Single<WinbackPromotion>
}
