/*
 * Splits a CountryListResponse into its topCountries and its countries and passes both, in that
 * order, to showPlansAndAddons with TransportResult.defaultResult.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import account.json.CountryListResponse

internal class TelcoRepositoryV4GetCountryListData1(private val repository: TelcoRepositoryV4) : Function1<CountryListResponse, Unit> {
    override fun invoke(countryListResponse: CountryListResponse) {
        repository.bonusDataSource.showPlansAndAddons(TransportResult.defaultResult, countryListResponse.topCountries, countryListResponse.countries)
    }
}
