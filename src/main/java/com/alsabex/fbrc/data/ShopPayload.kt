/*
 * Gson model for a shop feature, with a global switch, a default URL, user override lists and a
 * minimum supported version.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin names differ from the JSON keys for enabled and the two user lists, so the
 * SerializedName values decide the mapping.
 */
class ShopPayload(
    @SerializedName("enabled") val isEnabled: Boolean,
    @SerializedName("default_url") val defaultUrl: String,
    @SerializedName("always_enabled") val alwaysEnabledUsers: List<String>,
    @SerializedName("always_disabled") val alwaysDisabledUsers: List<String>,
    @SerializedName("min_supported_version") val minSupportedVersion: Int)
