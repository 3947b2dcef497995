/*
 * Gson-mapped page strings for action, FAQ and title, all three required in the constructor.
 */
package app.sphere

import com.google.gson.annotations.SerializedName

data class PageText(
    @SerializedName("action")
    var action: String,
    @SerializedName("faq")
    var faq: String,
    @SerializedName("title")
    var title: String
)
