package app.sphere

import json.SerializedName

/**
 * Data class, so equality and hashing cover action, faq and title.
 */
data class PageText(
    @SerializedName("action")
    var action: String,
    @SerializedName("faq")
    var faq: String,
    @SerializedName("title")
    var title: String
)
