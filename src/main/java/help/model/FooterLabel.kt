/*
 * Gson model pairing an optional footer title with an Action, and either one may be null.
 */
package help.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class FooterLabel(
    @SerializedName("action")
    val action: Action? = null,

    @SerializedName("title")
    val title: String? = null
)
