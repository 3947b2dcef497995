/*
 * Gson response for a subscription call. Since code is private, callers read only result and its
 * optional action.
 */
package app.subscription

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class SubscriptionResponse(
        @SerializedName(value = "code")
        private var code: Int,
        @SerializedName(value = "result")
        var result: Result) {

    data class Result(
            @SerializedName(value = "action")
            var action: Action? = null)
}
