package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.StripePayment

/**
 * Returns a StripePayment built by FirebaseHelper.create from its class, calling it again on every
 * invoke.
 */
object LegacyDashboardActivityRemoteConfig2 : () -> StripePayment? {
    override fun invoke(): StripePayment? {
        return FirebaseHelper.create(StripePayment::class.java)
    }
}
