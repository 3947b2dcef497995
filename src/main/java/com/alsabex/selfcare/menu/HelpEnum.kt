package com.alsabex.selfcare.menu

import java.io.Serializable

/**
 * Eight plain constants, Serializable so they can be passed in an Intent or Bundle.
 */
enum class HelpEnum : Serializable {
    SETTINGS_ITEM,
    FEATURED_ITEM,
    HEADER_ITEM,
    TITLE_ITEM,
    SUPPORT_ITEM,
    SEARCH_ITEM,
    DYNAMIC_FAQS_ITEM,
    CONTACT_US_ITEM
}
