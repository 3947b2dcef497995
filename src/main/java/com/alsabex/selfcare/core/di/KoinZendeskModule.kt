/*
 * Registers Koin factories that map four model interfaces to account-layer implementations, so
 * every injection of ContactInfo, NameInfo, TimedName or StatusInfo builds a new instance. Koin
 * supplies each constructor argument from whatever definition it holds for that parameter's type.
 */
package com.alsabex.selfcare.core.di

import app.account.AppInfoProvider
import app.account.CsatPromptConfig
import app.account.SessionTokenStore
import app.account.UserProfileProvider
import app.model.ContactInfo
import app.model.NameInfo
import app.model.StatusInfo
import app.model.TimedName
import app.user.CredentialsPreferences
import app.user.SecurePreferences
import app.user.UserPreferences
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ZendeskCsatPromptTriggerRC
import org.koin.dsl.module

val zendeskModule =
    module {
        // Both get() calls resolve by the constructor's declared parameter types, so matching
        // definitions must be loaded.
        factory<ContactInfo> { SessionTokenStore(get(), get()) }
        factory<NameInfo> { AppInfoProvider(get()) }
        factory<TimedName> {
            // Dependencies are resolved in reverse of the constructor's parameter order.
            val userPreferences: UserPreferences = get()
            val securePreferences: SecurePreferences = get()
            val credentialsPreferences: CredentialsPreferences = get()
            UserProfileProvider(credentialsPreferences, securePreferences, userPreferences)
        }
        // As a factory, this calls FirebaseHelper.create again on each resolution.
        factory<StatusInfo> { CsatPromptConfig(FirebaseHelper.create(ZendeskCsatPromptTriggerRC::class.java)) }
    }
