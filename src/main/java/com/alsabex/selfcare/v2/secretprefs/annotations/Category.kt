package com.alsabex.selfcare.v2.secretprefs.annotations

/**
 * A flag interface's group: its title on the flags screen ([name], [desc]) and the preferences
 * file its values are stored in ([sharedPrefName]).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Category(val name: String, val sharedPrefName: String, val desc: String = "")
