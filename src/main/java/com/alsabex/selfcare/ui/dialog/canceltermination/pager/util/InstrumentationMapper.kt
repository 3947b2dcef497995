package com.alsabex.selfcare.ui.dialog.canceltermination.pager.util

/** What the cancel-termination page logs: the page view, the cancel button and a picked perk. */
enum class InstrumentationMapper {
    LOGGING_FOR_PAGE,
    LOGGING_FOR_CANCEL_BUTTON,
    LOGGING_FOR_PERK,
}
