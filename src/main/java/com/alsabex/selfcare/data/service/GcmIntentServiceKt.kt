/*
 * An abstract base for services that hands its subclasses six lazily injected Koin dependencies,
 * covering app components, credential, user and guide preferences, rolling log shipping and its
 * checker. Each one is resolved only when a subclass first reads its value.
 */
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
    protected val appComponent: Lazy<AppComponents> = inject()
    protected val registrationStore: Lazy<CredentialsPreferences> = inject()
    protected val userPreferences: Lazy<UserPreferences> = inject()
    protected val applicationStore: Lazy<UserGuidePreferences> = inject()
    protected val rollingLogShipper: Lazy<RollingLogShipper> = inject()
    protected val logShippingConfig: Lazy<RollingLogChecker> = inject()
}
