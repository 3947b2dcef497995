/*
 * Stores the option's computed value on the option itself, then returns withAutoCollection with
 * the flag given at construction. The input option is changed by this call.
 */
package com.alsabex.selfcare.core.repository

import app.settings.MarketingSettingOption

internal class MarketingSettingsMapper(
    private val autoCollectionEnabled: Boolean,
) : (MarketingSettingOption) -> Any? {
    override fun invoke(option: MarketingSettingOption): Any? {
        option.value = option.computeValue()
        return option.withAutoCollection(autoCollectionEnabled)
    }
}
