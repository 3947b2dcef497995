package prehook

import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.google.gson.annotations.SerializedName

/** Reply of oms/secondary_sim/pre_hook_order_data: the delivery details an order starts from. */
class PreHookResponse(
    @SerializedName("delivery") val delivery: Delivery,
) {
    class Delivery(
        @SerializedName("address") val address: Address?,
    )
}
