package com.alsabex.selfcare.core.repository

import app.settings.MarketingSettingOption
import com.alsabex.selfcare.AmApplication
import com.kddi.kdla.jp.R
import marketing.MarketingSettings

/**
 * Turns the backend's marketing preferences (channel id to on/off) into the screen's settings,
 * each option through MarketingSettingsMapper with the app's auto-init flag.
 */
class MarketingSettingsFetcher(private val autoCollectionEnabled: Boolean) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        val mapper = MarketingSettingsMapper(autoCollectionEnabled)
        val options = (response as Map<*, *>).map { (id, enabled) ->
            mapper(MarketingSettingOption(id.toString(), enabled == true)) as MarketingSettingOption
        }
        val context = AmApplication.AppAccessor.getContext()
        return MarketingSettings(
            options,
            MarketingSettings.Header(
                context.getString(R.string.marketing_settings_description),
                context.getString(R.string.marketing_settings_link)
            )
        )
    }
}
