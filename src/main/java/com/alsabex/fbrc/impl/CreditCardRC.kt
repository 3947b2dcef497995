package com.alsabex.fbrc.impl

import com.alsabex.fbrc.annotations.Config

interface CreditCardRC {

    /** Whether the card check screen tells that a small test charge is made. */
    @Config(key = "credit_card_test_charge_enabled")
    fun isCreditCardTestChargeEnabled(): Boolean
}
