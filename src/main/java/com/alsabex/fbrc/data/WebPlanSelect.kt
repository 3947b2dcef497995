package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/** Remote config payload of a web page's address, one per server environment. */
class WebPlanSelect {
    class EndPoint(
        @SerializedName("staging") val staging: String?,
        @SerializedName("production") val production: String?,
        @SerializedName("pre_prod") val preProd: String?,
        @SerializedName("performance_test") val performanceTest: String?,
    )
}
