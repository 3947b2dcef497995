package com.alsabex.selfcare.core.repository

/** Maps the backend's answer to a marketing preferences update to success: a reply means it was saved. */
class MarketingSettingsUpdater : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? = true

    companion object {
        @JvmField
        val INSTANCE = MarketingSettingsUpdater()
    }
}
