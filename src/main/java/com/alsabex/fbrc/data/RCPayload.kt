/*
 * Gson model for an on/off switch with lists of users that are always enabled or always disabled.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin names whitelist and blacklist differ from the JSON keys, so Gson matches fields only
 * by the SerializedName values.
 */
class RCPayload(
        @SerializedName("enabled") val enabled: Boolean,
        @SerializedName("always_enabled_users") val whitelist: List<String>,
        @SerializedName("always_disabled_users") val blacklist: List<String>
)
