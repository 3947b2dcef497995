package com.alsabex.fbrc.annotations

/**
 * A switch on a flag interface: [key] names the stored value, [defaultVal] is read while nothing is
 * stored, and [countries] is the set of countries (see Country.kt) where the flag applies.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class FeatureFlag(
    val key: String,
    val title: String = "",
    val summary: String = "",
    val defaultVal: Boolean = false,
    val countries: Int = 0,
)
