/*
 * Gson model holding delivery slots, the user and an optional redelivery order, each null when
 * absent. equals and hashCode compare all three fields, and a null field hashes as 0.
 */
package app.sphere

import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.annotations.SerializedName

class SpherePreHook {
    @SerializedName("delivery_slots")
    var deliverySlots: List<DeliverySlot>? = null

    @SerializedName("user")
    var user: User? = null

    @SerializedName("redelivery_order")
    var redeliveryOrder: RedeliveryOrder? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpherePreHook) return false

        if (deliverySlots != other.deliverySlots) return false
        if (user != other.user) return false
        if (redeliveryOrder != other.redeliveryOrder) return false

        return true
    }

    override fun hashCode(): Int {
        // Worked example: with only user non-null and hashing to h, the result is 31 * (31 * 0 +
        // h) + 0 = 31h.
        var result = deliverySlots?.hashCode() ?: 0
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (redeliveryOrder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SpherePreHook(deliverySlots=$deliverySlots, user=$user, redeliveryOrder=$redeliveryOrder)"
    }

    /**
     * Nested model for a redelivery amount, as a Currency, and its list of reasons. It defines no
     * equals, so the outer equals compares RedeliveryOrder instances by identity.
     */
    class RedeliveryOrder {
        @SerializedName("amount")
        var amount: Currency? = null

        @SerializedName("reason")
        var reason: List<DeliveryReason>? = null
    }
}
