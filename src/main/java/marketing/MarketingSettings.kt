package marketing

import app.settings.MarketingSettingOption

/**
 * The user's marketing communication choices (screen 3023): one option a channel, and the
 * screen's header text with its link.
 */
data class MarketingSettings(
    val options: List<MarketingSettingOption>,
    val header: Header
) {
    /** Each option's id and whether it is on, as the screen edits and saves them. */
    val preferences: Map<String, Boolean>
        get() = options.associate { it.id to (it.value ?: it.enabled) }

    data class Header(val description: String?, val linkText: String?)
}
