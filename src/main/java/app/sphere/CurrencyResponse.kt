/*
 * Gson model with a base currency and a string-keyed map of all currencies, both null when absent.
 */
package app.sphere

import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName

class CurrencyResponse {
    @SerializedName("base")
    var base: Currency? = null

    @SerializedName("all")
    var all: Map<String, Currency>? = null
}
