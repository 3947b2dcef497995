package com.alsabex.selfcare.data.service

import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.RollingLogShipper
import app.handler.AppComponents
import app.logging.RollingLogChecker
import org.koin.android.ext.android.inject
import runnable.BaseService
import app.user.CredentialsPreferences
import app.user.UserPreferences

abstract class GcmIntentServiceKt : BaseService() {
    /**
     * Each dependency is resolved lazily from Koin on first access, so nothing is looked up until
     * a subclass reads it.
     */
    private val appComponents: AppComponents by inject()
    private val credentialsPreferences: CredentialsPreferences by inject()
    private val userPreferences: UserPreferences by inject()
    private val applicationStore: UserGuidePreferences by inject()
    private val rollingLogShipper: RollingLogShipper by inject()
    private val rollingLogChecker: RollingLogChecker by inject()
}
