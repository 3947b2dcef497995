package com.alsabex.selfcare.core.repository

/**
 * The marketing and settings-option requests under the name the profile, settings and directory
 * listing screens inject: the v4 settings repository.
 */
typealias MarketingSettingsRepository = SettingsV4Repository
