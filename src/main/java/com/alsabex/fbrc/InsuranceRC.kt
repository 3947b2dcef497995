package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface InsuranceRC {

    /** Whether the profile shows the device-insurance rows. */
    @Config(key = "insurance_enabled")
    fun isInsuranceEnabled(): Boolean

    companion object {
        /** The buy-a-device page, under the FAQ site's address. */
        const val INSURANCE_BUY_DEVICE = "insurance/buy-device"
    }
}
