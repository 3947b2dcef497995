package com.alsabex.recaptcha

import tasks.FailureListener

/**
 * Callback that works on two captured values, [first] and [second]: the failure listener of the
 * reCAPTCHA bridge's token request. Its other roles, library code the shrinker merged in (install
 * referrer, remote config, event upload and rate-limit callbacks), stand in
 * MixedTaskCallbackMerged.kt (out of the build).
 */
@Suppress("UNCHECKED_CAST")
internal class MixedTaskCallback(val first: Any, val second: Any) : FailureListener {

    /**
     * Used by getLoginToken, so failures are logged and the caller still gets null instead of
     * waiting.
     */
    override fun onFailure(e: Exception) {
        val bridge = first as RecaptchaBridgeImpl
        val token = second as (String?) -> Unit
        RecaptchaBridgeImpl.logApiException(e)
        // As on the success path, nothing is delivered once the bridge is closed.
        if (!bridge.closed) {
            token(null)
        }
    }
}
