package com.alsabex.fbrc

/** The remote config values as FirebaseHelper reads them: the raw text under a key. */
interface RemoteConfig {
    fun getString(key: String): String
}
