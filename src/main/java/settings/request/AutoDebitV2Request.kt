/*
 * Gson request that wraps a free-form map under the JSON key body.
 */
package settings.request

import com.google.gson.annotations.SerializedName

data class AutoDebitV2Request(
    @SerializedName("body")val body:Map<String,Any>
) {
    override fun toString(): String = "AutoDebitV2(body=$body)"
}
