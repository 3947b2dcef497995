/*
 * Answers the error-logging switches from a remote config object obtained through FirebaseHelper.
 */
package com.alsabex.selfcare.data.local.application

import app.session2.ErrorLogSettings
import com.alsabex.fbrc.AppInstrumentationRC
import com.alsabex.fbrc.FirebaseHelper

class AppInstrumentationRCProvider : ErrorLogSettings {

    /**
     * Built on the first read of either flag and reused afterwards, so both flags share one config
     * object.
     */
    private val remoteConfig = lazy {
        FirebaseHelper.create(AppInstrumentationRC::class.java)
    }

    override val isErrorReportingEnabled: Boolean
        get() = remoteConfig.value.isAppInstrumentationEnabled()

    override val isBrowserErrorLogEnabled: Boolean
        get() = remoteConfig.value.isBrowserErrorLogEnabled()

}
