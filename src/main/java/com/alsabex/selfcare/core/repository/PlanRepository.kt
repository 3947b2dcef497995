package com.alsabex.selfcare.core.repository

import account.json.CountryListResponse
import com.alsabex.selfcare.data.model.RatesModel
import io.reactivex.Single
import network.BaseApiServiceK

/** The plan's roaming countries and rates in the legacy data layer. */
class PlanRepository(val api: BaseApiServiceK) {

    fun getCountryList(): Single<CountryListResponse> = api.countryListGet().map { CountryListMapper(it.json()) }

    fun getPlanRates(planId: String?): Single<RatesModel> = api.planRatesGet(planId).map { PlanRatesMapper(it.json()) }
}
