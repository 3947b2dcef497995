package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/** Remote config payload of the explore tab highlight, read like ShopTabHighlightPayload. */
data class ExploreTabHighlightPayload(
        @SerializedName("enabled") val isEnabled: Boolean,
        @SerializedName("start_date_timestamp") val startDateTimestamp: Long)
