/*
 * Declares a Retrofit GET endpoint that fetches a quilt page by name and emits the parsed
 * CampaignResponse once as a Single.
 */
package com.alsabex.selfcare.v2.campaignevents.repo

import campaign.CampaignResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface CampaignEventApi {

    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    @GET("/quilt/page/{page}")
    fun fetchQuiltPage(@Path("page") page: String): Single<CampaignResponse>
}
