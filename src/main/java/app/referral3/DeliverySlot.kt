/*
 * Gson model of the chosen delivery slot, sent inside an Order.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

/**
 * Only deliveryMethod has a default ("Home"). The slot id, fee, dates and slot text must always be
 * supplied.
 */
data class DeliverySlot(
    @SerializedName("delivery_method") private val deliveryMethod: String = "Home",
    @SerializedName("slot_id") private val slot_id: Int,
    @SerializedName("delivery_date") private val deliveryDate: String,
    @SerializedName("delivery_slot") private val deliverySlot: String,
    @SerializedName("delivery_slot_fee") private val deliverySlotFee: Int,
    @SerializedName("date_time") private val dateTime: String
)
