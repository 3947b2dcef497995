/*
 * Callbacks for remote config becoming ready or failing; the exception may be null.
 */
package com.alsabex.fbrc

interface RemoteConfigConsumer {
    fun onRemoteConfigFailure(exception: Exception?)

    fun onRemoteConfigReady()
}
