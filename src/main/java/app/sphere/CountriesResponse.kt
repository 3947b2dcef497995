/*
 * Gson model holding a map of all countries, a list of top-country strings and nested currencies,
 * each null when absent.
 */
package app.sphere

import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.google.gson.annotations.SerializedName

class CountriesResponse {
    @SerializedName("all_countries")
    var allCountries: Map<String, Country>? = null

    @SerializedName("top_countries")
    var topCountries: List<String>? = null

    @SerializedName("currencies")
    var currencies: CurrencyResponse? = null

}
