/*
 * Gson model for one contact-us entry identified by item_id, carrying a title, a subtitle and an
 * Action, all of them nullable.
 */
package help.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class OtherItemsItem(
    @SerializedName("item_id")
    val itemId: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("action")
    val action: Action? = null
)
