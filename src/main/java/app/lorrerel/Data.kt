package app.lorrerel

import com.alsabex.api.model.common.Action

/**
 * Wraps the scrollable text popup action, which may be null.
 */
data class Data(
    @aq.b_2("scrollable_text_popup")
    val scrollableTextPopup: Action.ScrollableTextPopup?
)
