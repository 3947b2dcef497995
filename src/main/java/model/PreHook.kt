package model

import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.annotations.SerializedName

/**
 * What the server holds for a secondary SIM order before it is placed: the user with the delivery
 * address, the free delivery slots and the reference that the order must quote.
 */
class PreHook(
    @SerializedName("user") val user: User? = null,
    @SerializedName("delivery_slots") val deliverySlots: List<DeliverySlot> = emptyList(),
    @SerializedName("pre_hook_reference") val preHookReference: String? = null,
    @SerializedName("action") val action: Action? = null
) {
    /** Where the SIM goes: the user's address, as the order form's address card shows it. */
    val delivery: Delivery get() = Delivery(user?.address)

    class Delivery(val address: Address?)

    /** The order button: its label and, with a discounted add-on, the add-on its confirm sheet offers. */
    class Action(@SerializedName("text") val text: String? = null, @SerializedName("data") val data: Data? = null)
    class Data(@SerializedName("discount_addon") val discountAddon: DiscountAddon? = null)
}
