package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper

/**
 * Returns a DiscoverRC built by FirebaseHelper.create from its class, making a new call on every
 * invoke.
 */
object LegacyDashboardActivityRemoteConfig4 : () -> DiscoverRC? {
    override fun invoke(): DiscoverRC? {
        return FirebaseHelper.create(DiscoverRC::class.java)
    }
}
