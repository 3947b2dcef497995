/*
 * Describes the JSON body of a secondary SIM order for Gson. A single outer "order" object wraps
 * the order's fields, and the delivery window nests inside it as an object of its own.
 */
package model

import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.google.gson.annotations.SerializedName

/** The body of a secondary SIM order: the pre-hook's reference, the line, the slot and address. */
class OrderRequest(@SerializedName("order") val order: Order) {

    /**
     * Only deliveryTime is non-null. Gson's default settings leave out any of the other fields
     * that are null.
     */
    class Order(
        @SerializedName("pre_hook_reference") val preHookReference: String?,
        @SerializedName("service_instance_number") val serviceInstanceNumber: String?,
        @SerializedName("delivery_time") val deliveryTime: DeliveryTime,
        @SerializedName("delivery_address") val deliveryAddress: Address?
    )

    /**
     * Gives the window both as whole hours and as time strings, along with its day, and every
     * field may be null.
     */
    class DeliveryTime(
        @SerializedName("start_hour") val startHour: Int?,
        @SerializedName("end_hour") val endHour: Int?,
        @SerializedName("start_time") val startTime: String?,
        @SerializedName("end_time") val endTime: String?,
        @SerializedName("day") val day: String?
    )
}
