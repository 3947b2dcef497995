package com.alsabex.api.model.account

/** A popup the server asks for: its texts, the button's title and the deep link the button opens. */
data class PopupModel @JvmOverloads constructor(
    val title: String?,
    val message: String?,
    val buttonTitle: String?,
    val deeplink: String?,
    val addonId: String? = null
)
