package com.alsabex.fbrc

/**
 * The remote-config interface that LegacyDashboardActivity's provider builds through
 * FirebaseHelper.create. No file of the app reads a value of it, so it declares none.
 */
interface StripePayment
