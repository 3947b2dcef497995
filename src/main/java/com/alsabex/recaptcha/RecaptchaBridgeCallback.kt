package com.alsabex.recaptcha

import tasks.FailureListener

/**
 * Logs failures of Recaptcha related tasks. Its success-listener and transformer roles, library
 * code the shrinker merged in, stand in RecaptchaBridgeCallbackMerged.kt (out of the build).
 */
internal class RecaptchaBridgeCallback(private val bridge: Any) : FailureListener {

    /**
     * Used as the failure listener for both init and close; it only logs, so a failure leaves
     * closed and recaptchaHandle as they were.
     */
    override fun onFailure(e: Exception) {
        RecaptchaBridgeImpl.logApiException(e)
    }
}
