/*
 * Request body for buying a boost add-on. Gson writes addonId under the JSON key "id" and
 * startTimeForRoamBoost under "fromDate", and fields left null are usually left out of the JSON.
 */
package boost

import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import com.google.gson.annotations.SerializedName

/**
 * @property action [SubscribeAction]. Default value: "subscribe"
 * @property payment [PaymentType]. Default value: "immediate"
 */
data class PurchaseBoostRequest constructor(
    @SerializedName("id")
    val addonId: String? = null,
    @SerializedName("action")
    val action: SubscribeAction? = SubscribeAction.subscribe,
    @SerializedName("payment")
    val payment: PaymentType? = PaymentType.immediate,
    @SerializedName("fromDate")
    val startTimeForRoamBoost: String? = null
) {
    /**
     * Prints the Kotlin property names, not the JSON keys, so log output shows addonId rather than
     * id.
     */
    override fun toString(): String {
        return "PurchaseBoostRequest(addonId=$addonId, action=$action, payment=$payment, startTimeForRoamBoost=$startTimeForRoamBoost)"
    }
}
