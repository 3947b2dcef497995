/*
 * Request body carrying a security code and a destination country code, both private and null by
 * default.
 */
package app.sphere

import com.google.gson.annotations.SerializedName

class SecurityCodeRequest(
    @SerializedName("security_code") private val securityCode: String? = null,
    @SerializedName("destination_country_code") private val destinationCountryCode: String? = null
)
