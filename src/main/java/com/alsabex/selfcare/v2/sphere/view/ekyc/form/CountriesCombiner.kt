/*
 * Zips a pre-hook response with the shop country list: it publishes the countries with a blank
 * entry appended, preselects the country matching the user's nationality, and passes the response
 * on unchanged.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import app.sphere.SpherePreHook
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import io.reactivex.functions.BiFunction

class CountriesCombiner(
    private val viewModel: SphereCardOrderViewModelV2
) : BiFunction<Any, Any, Any> {
    override fun apply(
        t1: Any,
        t2: Any
    ): Any {
        val response = t1 as SpherePreHook
        val countries = t2 as List<ShopCountry>
        val countryList = emptyList<ShopCountry>().plus(ShopCountry("", ""))
        viewModel.countriesLiveData.postValue(countries + countryList)
        if (response.user?.nationality?.isNotEmpty() == true) {
            val matchingCountry = countries.find { it.code == response.user?.nationality }
            // With no match the selected country is left as it was.
            if (matchingCountry != null)
                viewModel.countryLiveData.postValue(matchingCountry)
        }
        return response
    }
}
