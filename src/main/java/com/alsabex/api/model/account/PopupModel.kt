package com.alsabex.api.model.account

/** A popup the server asks for: its texts, the button's title, the deep link the button opens and the product it is about. */
data class PopupModel @JvmOverloads constructor(
    val title: String?,
    val message: String?,
    val buttonTitle: String?,
    val deeplink: String?,
    var productId: String? = null
)
