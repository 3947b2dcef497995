/*
 * Declares three plain boolean flags for the FirebaseHelper proxy, each read with toBoolean on its
 * key's string.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface AppInstrumentationRC {

    @Config(key = "app_instrumentation_enabled_v2")
    fun isAppInstrumentationEnabled(): Boolean

    @Config(key = "is_browser_error_log_enabled")
    fun isBrowserErrorLogEnabled(): Boolean

    @Config(key = "is_firebase_log_enabled")
    fun isFirebaseLogEnabled(): Boolean

}
