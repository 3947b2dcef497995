package com.alsabex.instrumentation.clevertap

import android.content.Context

/** The team that owns a CleverTap event; every event carries it as its "Owner" property. */
enum class Owner {
    CX, KDDI, Growth, Ecosystem, Referral, Marketing, Telco;

    fun toProperty(context: Context?): Pair<String, String> = "Owner" to name
}
