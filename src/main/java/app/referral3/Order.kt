/*
 * Gson model of a new order holding the selected plan, service instance number, SIM count,
 * delivery slot and delivery address.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

/**
 * The channel defaults to referral_sim. The address is serialized under the deliver_detail key.
 */
data class Order(
    @SerializedName("selected_planid") private val selectedPlanId: String,
    @SerializedName("service_instance_number") private val serviceInstanceNumber: String,
    @SerializedName("channel_name") private val channelName: String = "referral_sim",
    @SerializedName("sim_count") private val numberOfSims: Int,
    @SerializedName("delivery_slot") private val deliverySlot: DeliverySlot,
    @SerializedName("deliver_detail") private val deliverDetail: DeliveryDetail
)
