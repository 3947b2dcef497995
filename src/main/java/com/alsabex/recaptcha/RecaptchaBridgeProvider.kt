package com.alsabex.recaptcha

/**
 * Provides a [RecaptchaBridgeImpl].
 */
interface RecaptchaBridgeProvider {
    /**
     * A returned bridge that is closed, or has no handle yet, answers getLoginToken with null.
     */
    fun getBridge(): RecaptchaBridgeImpl
}
