/*
 * Fetches the roaming country list and a plan's rates from BaseApiServiceK, passing each reply
 * through g_2.jsonBody and then a mapper into the model the screens get.
 */
package com.alsabex.selfcare.core.repository

import androidx.datastore.preferences.protobuf.g_2
import account.json.CountryListResponse
import com.alsabex.selfcare.data.model.RatesModel
import io.reactivex.Single
import network.BaseApiServiceK

/** The plan's roaming countries and rates in the legacy data layer. */
class PlanRepository(val api: BaseApiServiceK) {

    fun getCountryList(): Single<CountryListResponse> = g_2.jsonBody(api.countryListGet()).map { CountryListMapper(it) }

    /**
     * A null planId is passed on to planRatesGet as it is.
     */
    fun getPlanRates(planId: String?): Single<RatesModel> = g_2.jsonBody(api.planRatesGet(planId)).map { PlanRatesMapper(it) }
}
