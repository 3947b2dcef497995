/*
 * Forwards experiment-config success and failure callbacks to the Application, which must
 * implement RemoteConfigConsumer, or the cast throws ClassCastException when a callback fires.
 */
package com.alsabex.selfcare.core.di

import android.app.Application
import app.config2.ExperimentConfig
import com.alsabex.fbrc.RemoteConfigConsumer

class RemoteConfigCallbackAdapter(private val application: Application) : ExperimentConfig.Callback2 {
    override fun onSuccess() {
        (application as RemoteConfigConsumer).onRemoteConfigReady()
    }

    override fun onFailure(e: Exception?) {
        (application as RemoteConfigConsumer).onRemoteConfigFailure(e)
    }
}
