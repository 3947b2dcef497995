package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ABTestPayload

interface AbTestRC {

    /** The A/B test groups of this device; login calls send them in X-AB-Test. */
    @Config(key = "ab_test")
    fun getABTestPayload(): ABTestPayload?

}
