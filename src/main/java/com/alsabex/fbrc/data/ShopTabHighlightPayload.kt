/*
 * Gson data class for a shop tab highlight, with an on/off flag, user override lists and a start
 * timestamp.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * The start timestamp is kept as a raw Long, and no unit is fixed here.
 */
data class ShopTabHighlightPayload (
        @SerializedName("enabled") val isEnabled: Boolean,
        @SerializedName("always_enabled") val alwaysEnabledUsers: List<String>,
        @SerializedName("always_disabled") val alwaysDisabledUsers: List<String>,
        @SerializedName("start_date_timestamp") val startDateTimestamp: Long)
