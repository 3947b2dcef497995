/*
 * Retrofit endpoints for the telco settings resource, all on one path. The two GETs send the
 * requested keys as the "keys" query and decode the answer in different shapes. The POST sends an
 * update body.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.RoamingUpdateRequest
import app.settings.RoamingSettings
import app.settings.SettingsResponse
import app.settings.RoamingUpdateResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface SettingsApi {
    @GET("v4/jp/en/mobile/telco/settings")
    fun getRoamingSettings(@Query("keys") value: String): Single<Map<String, RoamingSettings>>

    @GET("v4/jp/en/mobile/telco/settings")
    @Headers("Content-Type: application/json")
    fun getSettingsDetails(@Query("keys") value: String): Single<SettingsResponse>

    /**
     * Same path as the reads, so only the HTTP method and the JSON body tell an update apart from
     * a read.
     */
    @POST("v4/jp/en/mobile/telco/settings")
    @Headers("Content-Type: application/json")
    fun updateSettings(@Body roamingSetRequest: RoamingUpdateRequest): Single<RoamingUpdateResponse>
}
