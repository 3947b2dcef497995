package com.alsabex.selfcare.menu

/** The kinds of rows of the settings list; a row's id is its kind's ordinal, which picks its holder. */
enum class SettingsEnum {
    HEADER_ITEM,
    ROAMING_INFO,
    ROAMING_DISPLAY,
    ROAMING_RATES,
    MARKETING,
    ABOUT_INFO,
    PARENTAL_CONTROL_ITEM,
    SECURITY_ITEM,
    ANALYTICS_ITEM,
    BOOST_ITEM,
    RESET_ITEM,
    DEBUG_ITEM,
}
