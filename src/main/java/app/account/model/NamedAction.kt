/*
 * Gson fills the name and action from the keys "name" and "action". Private setters stop code
 * outside the class from assigning them.
 */
package app.account.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * A name paired with an action.
 */
class NamedAction {
    @SerializedName("name") var name: String? = null
        private set
    @SerializedName(value = "action") var action: Action? = null
        private set
}
