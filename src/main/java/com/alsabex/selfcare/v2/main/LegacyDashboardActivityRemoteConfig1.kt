package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.CrashlyticsRC
import com.alsabex.fbrc.FirebaseHelper

/**
 * Returns a CrashlyticsRC built by FirebaseHelper.create from its class, calling it again on every
 * invoke.
 */
object LegacyDashboardActivityRemoteConfig1 : () -> CrashlyticsRC? {
    override fun invoke(): CrashlyticsRC? {
        return FirebaseHelper.create(CrashlyticsRC::class.java)
    }
}
