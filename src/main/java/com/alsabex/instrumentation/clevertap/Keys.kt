package com.alsabex.instrumentation.clevertap

import android.content.Context

/** Property names of CleverTap events. */
enum class Keys {
    SectionName;

    fun key(context: Context?): String = words(name)
}
