package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface LoyaltyRC {

    /**
     * Whether the loyalty screen (screen code 30002) opens.
     */
    @Config(key = "loyalty_page_enabled")
    fun loyaltyPageEnabled(): Boolean

}
