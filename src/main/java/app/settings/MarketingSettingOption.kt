package app.settings

/** One marketing channel the user may opt in to, e.g. "push_telco", "email_telco" or "pop_ups". */
data class MarketingSettingOption(val id: String, val enabled: Boolean) {
    /** The value the screen shows; set from [computeValue] when the settings are loaded. */
    var value: Boolean? = null

    fun computeValue(): Boolean = enabled

    /**
     * In-app pop-ups also need the app's messaging auto-init ("auto_init", which saving pop-ups
     * writes): with it off, pop-ups show as off.
     */
    fun withAutoCollection(autoCollectionEnabled: Boolean): MarketingSettingOption =
        if (id == "pop_ups") copy().also { it.value = (value ?: enabled) && autoCollectionEnabled } else this
}
