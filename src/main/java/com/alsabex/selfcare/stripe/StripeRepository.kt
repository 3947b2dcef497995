/*
 * Holds the PaymentApi client, which StripeViewModel calls directly through api.
 */
package com.alsabex.selfcare.stripe

import api.rest.PaymentApi

class StripeRepository(
    val api: PaymentApi,
)
