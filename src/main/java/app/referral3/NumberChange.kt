/*
 * Gson model holding a single private enabled flag, false by default.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class NumberChange(
    @SerializedName("enabled") private var enabled:Boolean? = false
)
