/*
 * Koin module that provides an ExperimentConfig singleton backed by Firebase Remote Config and
 * binds ErrorLogSettings to AppInstrumentationRCProvider. Building the config applies the fetch
 * settings, then loads XML defaults with the variant file layered over the base one. It then
 * starts fetch-and-activate and hands the result to a callback adapter.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.data.local.application.AppInstrumentationRCProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.kddi.kdla.jp.R
import app.config2.ConfigCacheIntervalProvider
import app.config2.ExperimentConfig
import app.config2.FirebaseExperimentConfig
import app.config2.ResultCallbackListener
import app.session2.ErrorLogSettings
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val firebaseModule = module {

    single<ExperimentConfig> {
        val application = androidApplication()
        val cacheIntervalProvider = ConfigCacheIntervalProvider(get())
        // Consume firebase remote config
        val experimentConfig = FirebaseExperimentConfig(application = application,
                cacheIntervalProvider = cacheIntervalProvider
        )
        val fetchHandler = RemoteConfigCallbackAdapter(application)
        // The minimum fetch interval comes from the same cacheIntervalProvider that is given to
        // FirebaseExperimentConfig.
        val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheIntervalProvider.cacheInterval)
                .build()
        val remoteConfig = experimentConfig.getRemoteConfig()
        remoteConfig.setConfigSettingsAsync(settings)

        // Variant defaults override the base defaults
        val defaults = DefaultsXmlParser.getDefaultsFromXml(application, R.xml.remote_config_defaults)
        // Keys found only in the base file stay, and keys found in both files take the variant's
        // value.
        defaults.putAll(DefaultsXmlParser.getDefaultsFromXml(application, R.xml.remote_config_defaults_variant))
        remoteConfig.setDefaultsAsync(defaults)

        // Both setDefaultsAsync and fetchAndActivate are asynchronous, and experimentConfig is
        // returned at once. Reads made before activation completes may therefore see defaults.
        remoteConfig.fetchAndActivate().addOnCompleteListener(ResultCallbackListener(fetchHandler))
        experimentConfig
    }

    single<ErrorLogSettings> { AppInstrumentationRCProvider() }
}
