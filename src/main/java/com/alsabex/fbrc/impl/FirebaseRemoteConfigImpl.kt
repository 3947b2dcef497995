package com.alsabex.fbrc.impl

import com.alsabex.fbrc.RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** RemoteConfig read from the Firebase Remote Config instance. */
class FirebaseRemoteConfigImpl(private val firebaseRemoteConfig: FirebaseRemoteConfig) : RemoteConfig {
    override fun getString(key: String): String = firebaseRemoteConfig.getString(key)
}
