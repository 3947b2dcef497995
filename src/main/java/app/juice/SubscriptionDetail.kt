package app.juice

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class SubscriptionDetail(
    /**
     * WEB_VIEW , DEEPLINK
     */
    @SerializedName("activationType")
    private var activationType: String,

    @SerializedName("activationValue")
    private var activationValue: String
) {

    /**
     * The match ignores case. web_view and deeplink both become a deeplink action linking
     * activationValue; any other type gives null.
     */
    fun toAction() = if (activationType.equals("web_view", ignoreCase = true) || activationType.equals("deeplink", ignoreCase = true)) {
        Action("deeplink", Action.Data(deepLink = Action.DeepLink(title = null, link = activationValue)))
    } else {
        null
    }
}
