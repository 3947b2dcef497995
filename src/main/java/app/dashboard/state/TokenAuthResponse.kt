/*
 * Gson model that reads the JSON field X-Auth into token.
 */
package app.dashboard.state

import com.google.gson.annotations.SerializedName

data class TokenAuthResponse(
    @SerializedName("X-Auth") val token: String)
