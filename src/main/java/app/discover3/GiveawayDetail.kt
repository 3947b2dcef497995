/*
 * Holds one giveaway's text fields as Gson reads them, each taken from the JSON key in its
 * annotation and nullable when that key is missing.
 */
package app.discover3

import com.google.gson.annotations.SerializedName

data class GiveawayDetail(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("button_label")
    val buttonLabel: String?
)
